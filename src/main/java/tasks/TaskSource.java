/*
 * Completes a TaskResult with a value or an exception through setter-style methods.
 */
package tasks;

import concurrent.TaskResult;

public class TaskSource extends TaskResult {
    public void setResult(Object value) {
        complete(value);
    }

    public void setException(Exception e) {
        fail(e);
    }
}
