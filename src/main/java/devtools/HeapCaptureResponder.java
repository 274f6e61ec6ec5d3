package devtools;

/** Answers a dev tools request for a heap capture. */
public interface HeapCaptureResponder {
    void respond(Object result);

    void error(Object error);
}
