/*
 * Builds the parameter map for a task request from u, taskKey, an optional showCompleted flag and
 * an optional sf value. A Builder gathers the values, the private constructor copies them in
 * through setters, and getBody decides which keys to include. It implements Serializable.
 */
package talvonix.android.api.request;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class TaskBody implements Serializable {
    private String sf;
    /**
     * This field is a nullable Boolean, while the Builder keeps a primitive boolean. Every built
     * instance therefore starts with TRUE or FALSE, and only setShowCompleted(null) makes it null.
     */
    private Boolean showCompleted;
    private String taskKey;
    private String u;

    public  static  final class Builder {
        private String sf;
        private boolean showCompleted;
        private String taskKey;
        private String u;

        public Builder() {
        }

        public TaskBody build() {
            return new TaskBody(this);
        }

        public Builder sf(String sf) {
            this.sf = sf;
            return this;
        }

        public Builder showCompleted(boolean showCompleted) {
            this.showCompleted = showCompleted;
            return this;
        }

        public Builder taskKey(String taskKey) {
            this.taskKey = taskKey;
            return this;
        }

        public Builder u(String u) {
            this.u = u;
            return this;
        }
    }

    private TaskBody(Builder builder) {
        setU(builder.u);
        setTaskKey(builder.taskKey);
        setShowCompleted(builder.showCompleted);
        setSf(builder.sf);
    }

    /**
     * u and taskKey are always put, even as null; showCompleted is put unless it is null, and sf
     * only when it is non-empty. A builder given only u "a" and taskKey "k" yields u=a, taskKey=k
     * and showCompleted=false, with no sf key.
     */
    public HashMap<String, Object> getBody() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("u", getU());
        hashMap.put("taskKey", getTaskKey());

        if (showCompleted != null) {
            hashMap.put("showCompleted", isShowCompleted());
        }

        if (!TextUtils.isEmpty(sf)) {
            hashMap.put("sf", getSf());
        }

        return hashMap;
    }

    public String getSf() {
        return sf;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getU() {
        return u;
    }

    public Boolean isShowCompleted() {
        return showCompleted;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public void setShowCompleted(Boolean showCompleted) {
        this.showCompleted = showCompleted;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setU(String u) {
        this.u = u;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("TaskBody{");
        sb.append("u='").append(u).append('\'');
        sb.append(", taskKey='").append(taskKey).append('\'');
        sb.append(", showCompleted=").append(showCompleted);
        sb.append(", sf='").append(sf).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
