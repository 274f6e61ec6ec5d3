// Stand-in for the image picker module: l its Context, m the waiting launch's Callback, n its Options.
package com.imagepicker;

import android.content.Context;

import com.facebook.react.bridge.Callback;

public class b {
    public Context l;
    public Callback m;
    public Options n;
}
