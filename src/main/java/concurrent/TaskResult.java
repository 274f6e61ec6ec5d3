/*
 * A CompletableFuture whose fail completes it exceptionally with the given exception.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;

public class TaskResult extends CompletableFuture<Object> {
    public void fail(Exception e) {
        completeExceptionally(e);
    }
}
