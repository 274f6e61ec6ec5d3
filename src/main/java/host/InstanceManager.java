/*
 * Creates React contexts off the calling thread and publishes the current one. While no creation
 * is under way, createReactContextInBackground sets the creation flag and starts a thread running
 * a DispatchRunnable with opcode 20; while one is under way, it parks the params in
 * pendingInitParams for DispatchTask 18 to pick up. createReactContext has the bundle loader load
 * its script into the executor and wraps the application context, and setupReactContext stores the
 * result both here and on the DevSupportHost.
 */
package host;

import android.content.Context;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.ReactContext;

import app.dispatch.DispatchRunnable;
import devsupport.DevSupportHost;
import init.InitParams;

public class InstanceManager {
    private final Context applicationContext;
    public final DevSupportHost exceptionHandler;
    public volatile Boolean hasStartedDestroying = false;
    public volatile boolean hasStartedCreatingContext;
    public volatile InitParams pendingInitParams;
    public volatile ReactContext currentReactContext;

    public InstanceManager(Context applicationContext, DevSupportHost exceptionHandler) {
        this.applicationContext = applicationContext;
        this.exceptionHandler = exceptionHandler;
    }

    // while a context is being created, the params wait for DispatchTask 18
    public synchronized void createReactContextInBackground(InitParams params) {
        if (hasStartedCreatingContext) {
            // A later call overwrites params that are already waiting, so only the newest request
            // survives.
            pendingInitParams = params;
            return;
        }
        hasStartedCreatingContext = true;
        new Thread(new DispatchRunnable(this, 20, params)).start();
    }

    public BridgeReactContext createReactContext(JavaScriptExecutor executor, JSBundleLoader bundleLoader) {
        bundleLoader.loadScript(executor);
        return new BridgeReactContext(applicationContext);
    }

    public void setupReactContext(BridgeReactContext reactContext) {
        currentReactContext = reactContext;
        exceptionHandler.currentReactContext = reactContext;
    }
}
