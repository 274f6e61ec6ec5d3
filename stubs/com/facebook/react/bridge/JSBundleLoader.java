// Stand-in for React Native's JSBundleLoader: hands its bundle's URL to the executor.
package com.facebook.react.bridge;

public class JSBundleLoader {
    public final String sourceURL;

    public JSBundleLoader(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public void loadScript(JavaScriptExecutor executor) {
        executor.loadedScript = sourceURL;
    }
}
