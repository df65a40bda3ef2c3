/*
 * Decoded answer of getUserTaskDetails. Gson fills every field by name, and getAccountType turns
 * the raw userType text into an AccountType on demand.
 */
package talvonix.android.api.models;

import java.util.List;

import talvonix.android.models.AccountType;

/**
 * One task with its activities and progress, as seen by the user of userType. A focus of 1 means
 * no border around the grade icon.
 */
public class UserTaskDetailed {

    private String userType;

    private boolean showCompleted;

    /**
     * Null when the JSON has no activities key, because no initializer is given.
     */
    private List<UserActivity> activities;

    private String heading;

    private String type;

    private String gradeIcon;

    /**
     * A raw int, so a missing key decodes as 0, which is not the value 1 that the class rule
     * names.
     */
    private int focus;

    private Progress progress;

    private String progressUrl;

    public UserTaskDetailed() {
    }

    /**
     * Converts userType through AccountType.fromString on every call, while getUserType still
     * returns the raw text.
     */
    public AccountType getAccountType() {
        return AccountType.fromString(userType);
    }

    public List<UserActivity> getActivities() {
        return activities;
    }

    public int getFocus() {
        return focus;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public String getHeading() {
        return heading;
    }

    public Progress getProgress() {
        return progress;
    }

    public String getProgressUrl() {
        return progressUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isShowCompleted() {
        return showCompleted;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UserTaskDetailed{");
        sb.append("userType='").append(userType).append('\'');
        sb.append(", showCompleted=").append(showCompleted);
        sb.append(", activities=").append(activities);
        sb.append(", heading='").append(heading).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", gradeIcon='").append(gradeIcon).append('\'');
        sb.append(", focus=").append(focus);
        sb.append(", progress=").append(progress);
        sb.append(", progressUrl='").append(progressUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
