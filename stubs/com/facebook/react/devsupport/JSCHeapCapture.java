// Stand-in for React Native's JSCHeapCapture; with no JS engine, the capture it writes is empty.
package com.facebook.react.devsupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JSCHeapCapture {
    public interface CaptureCallback {
        void onSuccess(File capture);

        void onFailure(Exception error);
    }

    public void captureHeap(String path, CaptureCallback callback) {
        File capture = new File(path, "capture.json");
        try {
            new FileOutputStream(capture).close();
            callback.onSuccess(capture);
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }
}
