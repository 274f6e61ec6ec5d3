/*
 * A FrameLayout usable as React Native's root view, recording the tag it is given through
 * setRootViewTag.
 */
package host;

import android.content.Context;
import android.widget.FrameLayout;

public class RootView extends FrameLayout implements com.facebook.react.uimanager.RootView {
    public int rootViewTag;

    public RootView(Context context) {
        super(context);
    }

    public void setRootViewTag(int rootViewTag) {
        this.rootViewTag = rootViewTag;
    }
}
