// Stand-in for React Native's JavaScriptExecutor; with no JS engine, it keeps the bundle it loads.
package com.facebook.react.bridge;

public class JavaScriptExecutor {
    public String loadedScript;
}
