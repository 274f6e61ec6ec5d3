/*
 * Takes either a result or an error; CallbackAdapter passes a capture path or a failure message.
 */
package devtools;

public interface HeapCaptureResponder {
    void respond(Object result);

    void error(Object error);
}
