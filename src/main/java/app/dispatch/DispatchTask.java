/*
 * Runs an action picked by its opcode against an untyped target; only opcode 18 does anything, and
 * any other opcode leaves the target untouched.
 */
package app.dispatch;

import host.InstanceManager;
import init.InitParams;

public final class DispatchTask implements Runnable {
    public final int opcode;
    public final Object target;

    public DispatchTask(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 18: { // a context is created: re-create it with params that came meanwhile
                InstanceManager manager = (InstanceManager) target;
                InitParams params;
                // The lock is the manager itself, the same one its synchronized
                // createReactContextInBackground takes, so a request cannot slip in between
                // reading and clearing the params.
                synchronized (manager) {
                    params = manager.pendingInitParams;
                    manager.pendingInitParams = null;
                    // Cleared before the call below, because createReactContextInBackground would
                    // otherwise just park the params again and return.
                    manager.hasStartedCreatingContext = false;
                }
                // Null when no request arrived during creation, so nothing restarts.
                if (params != null) {
                    manager.createReactContextInBackground(params);
                }
                break;
            }
        }
    }
}
