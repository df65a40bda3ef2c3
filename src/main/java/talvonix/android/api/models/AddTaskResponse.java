/*
 * Decoded answer of the add-task call. taskSet stays false when the JSON lacks the key, because
 * Gson leaves an unset boolean at its default.
 */
package talvonix.android.api.models;

/**
 * Whether the task set is on after an add-task call.
 */
public class AddTaskResponse {

    private boolean taskSet;

    public AddTaskResponse() {
    }

    public boolean isTaskSet() {
        return taskSet;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AddTaskResponse{");
        sb.append("taskSet=").append(taskSet);
        sb.append('}');
        return sb.toString();
    }
}
