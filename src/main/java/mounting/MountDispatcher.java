/*
 * Holds the MountingManager that mount items run against and the view commands kept for a retry;
 * reportFailure logs a failed item as an Android error under the MountDispatcher tag, message
 * first.
 */
package mounting;

import android.util.Log;

import com.facebook.react.fabric.mounting.MountingManager;
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem;
import com.facebook.react.fabric.mounting.mountitems.MountItem;

import java.util.ArrayList;
import java.util.List;

public class MountDispatcher {
    public final MountingManager mountingManager;
    // view commands to run again
    public final List<DispatchCommandMountItem> commandRetries = new ArrayList<>();

    public MountDispatcher(MountingManager mountingManager) {
        this.mountingManager = mountingManager;
    }

    public static void reportFailure(MountItem mountItem, String message) {
        Log.e("MountDispatcher", message + ": " + mountItem);
    }
}
