package components;

import handlers.DeferredHandler;
import providers.ValueProvider;

/** An optional dependency that may be provided once, later. */
public class OptionalProvider {
    public static final ValueProvider EMPTY = () -> null;

    public DeferredHandler handler;
    public volatile ValueProvider delegate = EMPTY;

    public OptionalProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
