package callbacks;

import com.facebook.react.devsupport.JSCHeapCapture;

import java.io.File;

import devtools.HeapCaptureResponder;

/**
 * Hands a callback's answer on to {@code target}, in the way {@code opcode} selects.
 */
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
            case 11: // tell the dev tools where the heap capture is
                ((HeapCaptureResponder) target).respond(capture.getPath());
                break;
            default:
                throw new IllegalArgumentException("Unknown opcode " + opcode);
        }
    }

    @Override
    public void onFailure(Exception error) {
        switch (opcode) {
            case 11:
                ((HeapCaptureResponder) target).error(error.getMessage());
                break;
            default:
                throw new IllegalArgumentException("Unknown opcode " + opcode);
        }
    }
}
