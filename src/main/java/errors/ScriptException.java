package errors;

/** An error raised by the JS script. */
public class ScriptException extends RuntimeException {
    public ScriptException(String message) {
        super(message);
    }
}
