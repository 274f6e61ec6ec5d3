/*
 * Carries a FabricUIManager as a MountListener, an interface with no methods to implement.
 */
package binding;

import com.facebook.react.fabric.FabricUIManager;

import mounting.MountListener;

public class ManagerBinding implements MountListener {
    public final FabricUIManager manager;

    public ManagerBinding(FabricUIManager manager) {
        this.manager = manager;
    }
}
