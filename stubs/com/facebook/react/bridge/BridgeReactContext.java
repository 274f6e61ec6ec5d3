// Stand-in for React Native's BridgeReactContext, with a heap capture module.
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.devsupport.JSCHeapCapture;

public class BridgeReactContext extends ReactApplicationContext {
    public BridgeReactContext(Context base) {
        super(base);
        nativeModules.put(JSCHeapCapture.class, new JSCHeapCapture());
    }
}
