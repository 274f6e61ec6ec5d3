/*
 * Single-method callback that receives an Event.
 */
package events;

public interface EventHandler {
    void handle(Event event);
}
