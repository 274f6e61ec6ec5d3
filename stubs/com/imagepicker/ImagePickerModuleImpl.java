// Stand-in for the image picker's ImagePickerModuleImpl.
package com.imagepicker;

public class ImagePickerModuleImpl {
    public android.content.Context context;
    public com.facebook.react.bridge.Callback callback;
    public Options options;
}
