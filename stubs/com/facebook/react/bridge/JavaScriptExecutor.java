// Stand-in for React Native's JavaScriptExecutor: no JS engine, it keeps the bundle it was handed.
package com.facebook.react.bridge;

public class JavaScriptExecutor {
    public volatile String loadedScript;
}
