package handlers;

/** Waits for an optional dependency to be provided. */
public interface DeferredHandler {
}
