// Stand-in for React Native's DispatchCommandMountItem.
package com.facebook.react.fabric.mounting.mountitems;

public abstract class DispatchCommandMountItem implements MountItem {
    public int numRetries;
}
