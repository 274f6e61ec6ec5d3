package handlers;

public interface DeferredHandler {
}
