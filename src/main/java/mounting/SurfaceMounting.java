package mounting;

import com.facebook.react.fabric.mounting.mountitems.MountItem;

import java.util.ArrayDeque;

/** One surface's mounting; items queued before its root view is attached wait in {@code pendingItems}. */
public class SurfaceMounting {
    public final int surfaceId;
    public final MountListener callback;
    public volatile boolean stopped;
    public volatile boolean rootViewAttached;
    public final ArrayDeque<MountItem> pendingItems = new ArrayDeque<>();

    public SurfaceMounting(int surfaceId, MountListener callback) {
        this.surfaceId = surfaceId;
        this.callback = callback;
    }
}
