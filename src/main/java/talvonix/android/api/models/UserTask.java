/*
 * Decoded answer of getUserTask: the tasks, the users the list can switch to, and the flags the
 * request was made with. Gson fills it by field name.
 */
package talvonix.android.api.models;

import java.util.List;

/**
 * A user's task list with the users it can be switched to.
 */
public class UserTask {

    /**
     * The server's own string, not computed from tasks.
     */
    private String taskCount;

    /**
     * No initializer, so each list is null when its key is absent from the JSON.
     */
    private List<Task> tasks;

    private List<TocUserEntity> userEntityList;

    private boolean showCompleted;

    /**
     * Kept as raw text; unlike UserTaskDetailed, this class has no AccountType getter.
     */
    private String userType;

    public UserTask() {
    }

    public String getTaskCount() {
        return taskCount;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public List<TocUserEntity> getUserEntityList() {
        return userEntityList;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isShowCompleted() {
        return showCompleted;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UserTask{");
        sb.append("taskCount='").append(taskCount).append('\'');
        sb.append(", tasks=").append(tasks);
        sb.append(", userEntityList=").append(userEntityList);
        sb.append(", showCompleted=").append(showCompleted);
        sb.append(", userType='").append(userType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
