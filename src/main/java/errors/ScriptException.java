/*
 * An unchecked exception carrying only a message.
 */
package errors;

public class ScriptException extends RuntimeException {
    public ScriptException(String message) {
        super(message);
    }
}
