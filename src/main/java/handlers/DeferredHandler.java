/*
 * Callback that receives a ValueProvider rather than its value.
 */
package handlers;

import providers.ValueProvider;

public interface DeferredHandler {
    void handle(ValueProvider provider);
}
