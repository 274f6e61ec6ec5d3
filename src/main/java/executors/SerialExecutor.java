/*
 * Queues each submitted task wrapped in a DispatchRunnable with opcode 16 and passes them one at a
 * time to the wrapped executor; execute starts the queue only when nothing is active, and
 * scheduleNext hands over the next task.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.dispatch.DispatchRunnable;

public class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.offer(new DispatchRunnable(this, 16, task));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // Active becomes null once the queue is empty, so the next execute restarts it.
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
