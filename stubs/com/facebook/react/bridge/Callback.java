// Stand-in for React Native's Callback, through which an answer goes back to JS.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
