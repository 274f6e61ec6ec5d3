package host;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.H_2;

public class RootView extends FrameLayout implements H_2 {
    public int rootViewTag;

    public RootView(Context context) {
        super(context);
    }

    public void setRootViewTag(int rootViewTag) {
        this.rootViewTag = rootViewTag;
    }
}
