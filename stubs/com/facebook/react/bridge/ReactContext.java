// Stand-in for React Native's ReactContext; with no JS engine, emitted events are kept in order.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.AbstractMap.SimpleEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ReactContext extends ContextWrapper {
    public final List<Map.Entry<String, Object>> emittedEvents = new CopyOnWriteArrayList<>();
    protected final Map<Class<?>, Object> nativeModules = new HashMap<>();
    private final Executor nativeModulesThread = Executors.newSingleThreadExecutor();

    public ReactContext(Context base) {
        super(base);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        nativeModulesThread.execute(runnable);
    }

    public <T> T getNativeModule(Class<T> moduleClass) {
        return moduleClass.cast(nativeModules.get(moduleClass));
    }

    /**
     * The event never reaches JS, unlike React Native, where JS listeners receive it.
     */
    public void emitDeviceEvent(String eventName, Object data) {
        emittedEvents.add(new SimpleEntry<>(eventName, data));
    }
}
