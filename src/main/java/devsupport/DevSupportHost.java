/*
 * Shows script errors during development: handleException posts a DispatchRunnable with opcode 13
 * to the UI thread, and showErrorDialog opens an alert with the given message.
 */
package devsupport;

import android.app.AlertDialog;
import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;

import app.dispatch.DispatchRunnable;

public class DevSupportHost {
    public final Context context;
    /**
     * Set by InstanceManager.setupReactContext when a context is ready.
     */
    public volatile ReactContext currentReactContext;

    public DevSupportHost(Context context) {
        this.context = context;
    }

    public void handleException(Exception e) {
        UiThreadUtil.runOnUiThread(new DispatchRunnable(this, 13, e));
    }

    public void showErrorDialog(String message, Exception e) {
        new AlertDialog.Builder(context).setMessage(message).show();
    }
}
