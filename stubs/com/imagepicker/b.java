// Stand-in for the image picker module: l its Context, m the waiting launch's Callback, n its Options.
package com.imagepicker;

public class b {
    public android.content.Context l;
    public com.facebook.react.bridge.Callback m;
    public Options n;
}
