// Stand-in for React Native's ReactContext: no JS engine, so emitted events are kept for a caller to read.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReactContext extends ContextWrapper {
    public final List<Map.Entry<String, Object>> emittedEvents = new ArrayList<>();
    protected final Map<Class<?>, Object> nativeModules = new HashMap<>();
    private final ExecutorService nativeModulesQueue = Executors.newSingleThreadExecutor();

    public ReactContext(Context base) {
        super(base);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        nativeModulesQueue.execute(runnable);
    }

    public <T> T getNativeModule(Class<T> moduleClass) {
        return moduleClass.cast(nativeModules.get(moduleClass));
    }

    public synchronized void emitDeviceEvent(String eventName, Object data) {
        emittedEvents.add(new AbstractMap.SimpleEntry<>(eventName, data));
    }
}
