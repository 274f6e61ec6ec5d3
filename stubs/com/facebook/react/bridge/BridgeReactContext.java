// Stand-in for React Native's BridgeReactContext: a debug bridge's context, with its heap capture module.
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.devsupport.JSCHeapCapture;

public class BridgeReactContext extends ReactApplicationContext {
    public BridgeReactContext(Context base) {
        super(base);
        nativeModules.put(JSCHeapCapture.class, new JSCHeapCapture());
    }
}
