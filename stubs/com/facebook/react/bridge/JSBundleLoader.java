// Stand-in for React Native's JSBundleLoader.
package com.facebook.react.bridge;

public class JSBundleLoader {
    private final String sourceURL;

    public JSBundleLoader(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    /**
     * Only records the URL; React Native's loaders load and run the bundle.
     */
    public void loadScript(JavaScriptExecutor executor) {
        executor.loadedScript = sourceURL;
    }
}
