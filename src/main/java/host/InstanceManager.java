package host;

import android.content.Context;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.ReactContext;

import app.dispatch.DispatchRunnable;
import devsupport.DevSupportHost;
import init.InitParams;

/** The React host: creates the React context in the background and sets it up. */
public class InstanceManager {
    private final Context applicationContext;
    public final DevSupportHost exceptionHandler;
    /** Locked and waited on while a teardown runs. */
    public volatile Boolean hasStartedDestroying = Boolean.FALSE;
    public volatile boolean hasStartedCreatingContext;
    public volatile InitParams pendingInitParams;
    public volatile ReactContext currentReactContext;

    public InstanceManager(Context applicationContext, DevSupportHost exceptionHandler) {
        this.applicationContext = applicationContext;
        this.exceptionHandler = exceptionHandler;
    }

    /** Creates a context on a new thread; while one is being created, the params wait instead. */
    public synchronized void createReactContextInBackground(InitParams params) {
        if (hasStartedCreatingContext) {
            pendingInitParams = params;
            return;
        }
        hasStartedCreatingContext = true;
        new Thread(new DispatchRunnable(this, 20, params), "create_react_context").start();
    }

    public BridgeReactContext createReactContext(JavaScriptExecutor executor, JSBundleLoader bundleLoader) {
        BridgeReactContext reactContext = new BridgeReactContext(applicationContext);
        bundleLoader.loadScript(executor);
        return reactContext;
    }

    public void setupReactContext(BridgeReactContext reactContext) {
        currentReactContext = reactContext;
        exceptionHandler.currentReactContext = reactContext;
    }
}
