package concurrent;

import android.os.StrictMode;

/** A thread priority and a StrictMode policy, which may be null, to run a task under. */
public class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
