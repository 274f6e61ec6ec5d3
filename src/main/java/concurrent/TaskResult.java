package concurrent;

import java.util.concurrent.CompletableFuture;

/** A result the caller can wait on, completed with a value or failed with an exception. */
public class TaskResult extends CompletableFuture<Object> {
    public void fail(Exception e) {
        completeExceptionally(e);
    }
}
