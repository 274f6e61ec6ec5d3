// Stand-in for React Native's DevLoadingModule: shows the message as a Toast.
package com.facebook.react.modules.devloading;

import android.content.Context;
import android.widget.Toast;

public class DevLoadingModule {
    private final Context context;

    public DevLoadingModule(Context context) {
        this.context = context;
    }

    public static void showMessage(DevLoadingModule module, String message) {
        Toast.makeText(module.context, message, Toast.LENGTH_SHORT).show();
    }
}
