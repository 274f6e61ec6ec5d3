// Stand-in for React Native's StatusBarModule.
package com.facebook.react.modules.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * Applies the flag directly on the calling thread, unlike React Native, which posts the change to
 * the UI thread.
 */
public class StatusBarModule {
    public static void setStyle(Activity activity, String style) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if ("dark-content".equals(style)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
