// Stand-in for React Native's RootView interface.
package com.facebook.react.uimanager;

public interface RootView {
}
