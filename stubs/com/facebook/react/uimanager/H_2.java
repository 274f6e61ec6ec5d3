// Stand-in for React Native's root view interface.
package com.facebook.react.uimanager;

public interface H_2 {
}
