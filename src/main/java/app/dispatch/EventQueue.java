package app.dispatch;

import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends events to JS once sending is on and a context is set; the rest wait in {@code pending}.
 */
public final class EventQueue {
    public volatile boolean enabled;
    public volatile ReactContext reactContext;
    /** Keyed by the event names JS listens to, with their listener counts. */
    public final Map<String, Integer> listeners = new HashMap<>();
    public final List<EventData> pending = new ArrayList<>();

    public boolean send(EventData eventData) {
        ReactContext context = reactContext;
        if (!enabled || context == null) {
            return false;
        }
        context.emitDeviceEvent(eventData.name, eventData.payload);
        return true;
    }

    public void drain() {
        synchronized (listeners) {
            Iterator<EventData> iterator = pending.iterator();
            while (iterator.hasNext()) {
                EventData eventData = iterator.next();
                if (listeners.containsKey(eventData.name) && send(eventData)) {
                    iterator.remove();
                }
            }
        }
    }
}
