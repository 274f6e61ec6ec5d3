/*
 * Holds one event's name, used for listener lookup, and its payload map.
 */
package app.dispatch;

import com.facebook.react.bridge.WritableMap;

public final class EventData {
    public final String name;
    public final WritableMap payload;

    public EventData(String name, WritableMap payload) {
        this.name = name;
        this.payload = payload;
    }
}
