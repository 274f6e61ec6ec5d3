// Stand-in for React Native's view command mount item; a counts its retries.
package com.facebook.react.fabric.mounting.mountitems;

public abstract class b implements MountItem {
    public int a;
}
