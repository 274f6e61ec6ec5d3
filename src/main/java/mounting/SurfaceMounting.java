/*
 * Per-surface mounting state: a fixed id and listener, the stopped and root-view-attached flags,
 * and a FIFO of pending MountItems; nothing here is synchronized.
 */
package mounting;

import com.facebook.react.fabric.mounting.mountitems.MountItem;

import java.util.ArrayDeque;

public class SurfaceMounting {
    public final int surfaceId;
    public final MountListener callback;
    public boolean stopped;
    public boolean rootViewAttached;
    // items queued before the root view is attached
    public final ArrayDeque<MountItem> pendingItems = new ArrayDeque<>();

    public SurfaceMounting(int surfaceId, MountListener callback) {
        this.surfaceId = surfaceId;
        this.callback = callback;
    }
}
