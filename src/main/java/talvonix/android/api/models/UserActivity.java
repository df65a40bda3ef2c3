/*
 * Decoded activity row of an outcome section or a task, with every field filled by Gson. The
 * heading-only constructor builds a row in which all other fields stay null or false, including
 * lock.
 */
package talvonix.android.api.models;

import talvonix.android.R;
import talvonix.android.models.ContentType;

/**
 * One activity of an outcome section or a task. An activity with no type is a section heading
 * row. A locked activity names the banner call that offers access.
 */
public class UserActivity {

    private String heading;

    private String type;

    private String resultImg;

    private String thumbnail;

    private String url;

    /**
     * Kept as the raw string and converted only when getContentType is called.
     */
    private String contentType;

    private String activityId;

    private boolean lock;

    private String lockCall;

    private String lockCallKey;

    public UserActivity() {
    }

    public UserActivity(String heading) {
        this.heading = heading;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * Runs ContentType.fromString on every call; the result is not stored.
     */
    public ContentType getContentType() {
        return ContentType.fromString(contentType);
    }

    public String getHeading() {
        return heading;
    }

    public String getLockCall() {
        return lockCall;
    }

    public String getLockCallKey() {
        return lockCallKey;
    }

    /**
     * Always returns the same lock image whatever lock holds, so the caller decides whether to
     * show it.
     */
    public int getLockIconResourceId() {
        return R.mipmap.lock;
    }

    public String getResultImg() {
        return resultImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLock() {
        return lock;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UserActivity{");
        sb.append("heading='").append(heading).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", activityId='").append(activityId).append('\'');
        sb.append(", lock=").append(lock);
        sb.append('}');
        return sb.toString();
    }
}
