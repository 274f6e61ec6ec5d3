package tasks;

import concurrent.TaskResult;

/** A result the caller can wait on, set by its source. */
public class TaskSource extends TaskResult {
    public void setResult(Object value) {
        complete(value);
    }

    public void setException(Exception e) {
        fail(e);
    }
}
