/*
 * Holds a DeferredHandler and a volatile delegate provider that starts as EMPTY, which always
 * yields null.
 */
package components;

import handlers.DeferredHandler;
import providers.ValueProvider;

public class OptionalProvider {
    public static final ValueProvider EMPTY = () -> null;

    public DeferredHandler handler;
    public volatile ValueProvider delegate = EMPTY;

    public OptionalProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
