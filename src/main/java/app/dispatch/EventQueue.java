/*
 * Buffers device events bound for JS and emits them through the current ReactContext once the
 * queue is enabled and has a context.
 */
package app.dispatch;

import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventQueue {
    public volatile boolean enabled;
    public volatile ReactContext reactContext;
    // the event names JS listens to, with their listener counts
    public final Map<String, Integer> listeners = new HashMap<>();
    public final List<EventData> pending = new ArrayList<>();

    public boolean send(EventData eventData) {
        if (!enabled || reactContext == null) {
            return false;
        }
        reactContext.emitDeviceEvent(eventData.name, eventData.payload);
        return true;
    }

    public void drain() {
        synchronized (listeners) {
            // An event leaves pending only when its name has a listener and send emitted it; any
            // other event waits for a later drain.
            pending.removeIf(eventData -> listeners.containsKey(eventData.name) && send(eventData));
        }
    }
}
