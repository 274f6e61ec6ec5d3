/*
 * Adapts a heap capture callback to a target chosen by opcode: for opcode 11 a success hands the
 * capture file's path to a HeapCaptureResponder and a failure hands over the exception's message,
 * while any other opcode ignores both outcomes.
 */
package callbacks;

import com.facebook.react.devsupport.JSCHeapCapture;

import java.io.File;

import devtools.HeapCaptureResponder;

public final class CallbackAdapter implements JSCHeapCapture.CaptureCallback {
    public final int opcode;
    public final Object target;

    public CallbackAdapter(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void onSuccess(File capture) {
        switch (opcode) {
            case 11:
                ((HeapCaptureResponder) target).respond(capture.getPath());
                break;
        }
    }

    @Override
    public void onFailure(Exception error) {
        switch (opcode) {
            case 11:
                ((HeapCaptureResponder) target).error(error.getMessage());
                break;
        }
    }
}
