/*
 * Decoded entry of the tasks list in a UserTask, filled by Gson by field name.
 */
package talvonix.android.api.models;

import talvonix.android.adapters.swiperemove.SwipeRemovable;

/**
 * One task of a task list. A focus of 1 marks a task to work on next.
 */
public class Task implements SwipeRemovable {

    private String taskKey;

    private String st;

    private String heading;

    private String headingIcon;

    private String type;

    private String date;

    private Progress progress;

    /**
     * An int, so a missing key decodes as 0 and hasFocus returns false.
     */
    private int focus;

    public Task() {
    }

    public String getDate() {
        return date;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingIcon() {
        return headingIcon;
    }

    public Progress getProgress() {
        return progress;
    }

    public String getSt() {
        return st;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getType() {
        return type;
    }

    /**
     * True only for exactly 1: a focus of 0 or 2 both give false.
     */
    public boolean hasFocus() {
        return focus == 1;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Task{");
        sb.append("taskKey='").append(taskKey).append('\'');
        sb.append(", st='").append(st).append('\'');
        sb.append(", heading='").append(heading).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", progress=").append(progress);
        sb.append(", focus=").append(focus);
        sb.append('}');
        return sb.toString();
    }
}
