// Stand-in for React Native's FabricUIManager: holds its mount dispatcher.
package com.facebook.react.fabric;

import mounting.MountDispatcher;

public class FabricUIManager {
    private final MountDispatcher mountDispatcher;

    public FabricUIManager(MountDispatcher mountDispatcher) {
        this.mountDispatcher = mountDispatcher;
    }

    public static MountDispatcher getMountDispatcher(FabricUIManager manager) {
        return manager.mountDispatcher;
    }
}
