/*
 * Gson-mapped user record from the API that also acts as the app's User and as a swipe-removable
 * list item. Values arrive either from JSON through the @SerializedName keys or from a stored
 * LocalUser via initFromLocal, which copies the entity base first and then each user field.
 * Identity rests on the username alone, while sorting puts users of a higher account-type level
 * first and breaks ties by name.
 */
package talvonix.android.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import talvonix.android.adapters.swiperemove.SwipeRemovable;
import talvonix.android.models.AccountType;
import talvonix.android.models.User;
import talvonix.android.storage.models.LocalUser;

public class ApiUser extends ApiEntity implements Serializable, Comparable<ApiUser>, SwipeRemovable, User {

    /**
     * Defaults to an empty string, not null, so getU returns "" until JSON or initFromLocal
     * supplies a value.
     */
    @Expose
    @SerializedName("u")
    private String u = "";

    @Expose @SerializedName("username")
    private String username;

    @Expose @SerializedName("premium")
    private Boolean premium = false;

    private Boolean highSecurityLevel = null;

    /**
     * Not annotated for JSON; initFromLocal copies it from the LocalUser, and it stays false until
     * then.
     */
    private Boolean master = false;

    @Expose @SerializedName("accessStatus")
    private String accessStatus;

    @Expose @SerializedName("taskCount")
    private String taskCount;

    /**
     * Boxed, so it is null when nothing set it; isLock treats that null as false so callers always
     * get a definite value.
     */
    @Expose @SerializedName("lock")
    private Boolean lock;

    @Expose @SerializedName("lockCall")
    private String lockCall;

    @Expose @SerializedName("lockCallKey")
    private String lockCallKey;

    public ApiUser() {
    }

    /**
     * Subtracts this user's level from the other's, so higher levels sort first: if this is level
     * 1 and the other is level 3, the result is 3 - 1 = 2, placing this after the other. Equal
     * levels fall back to ascending name order, which needs a non-null getName().
     */
    @Override
    public int compareTo(ApiUser another) {
        //  Compare by account type level first, then by name.
        final AccountType type = AccountType.fromString(another.getType());
        final int compare = type.getLevel() - AccountType.fromString(getType()).getLevel();
        if (compare == 0) {
            return getName().compareTo(another.getName());
        }
        return compare;
    }

    /**
     * Compares usernames only, so a teacher and a plain user with the same username are equal from
     * this side; this object's username must be non-null or the call throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApiUser)) return false;
        final ApiUser apiUser = (ApiUser) o;
        return getUsername().equals(apiUser.getUsername());
    }

    @Override
    public String getAccessStatus() {
        return accessStatus;
    }

    @Override
    public AccountType getAccountType() {
        return AccountType.fromString(getType());
    }

    @Override
    public String getLockCall() {
        return lockCall;
    }

    @Override
    public String getLockCallKey() {
        return lockCallKey;
    }

    public String getTaskCount() {
        return taskCount;
    }

    @Override
    public String getU() {
        return u;
    }

    @Override
    public String getUsername() {
        return username;
    }

    /**
     * Matches equals by hashing only the username, so it has the same non-null username
     * requirement.
     */
    @Override
    public int hashCode() {
        return getUsername().hashCode();
    }

    /**
     * Calls the parent first so the shared entity fields are set before the user fields, then
     * returns this so the call can be chained after construction.
     */
    @Override
    public ApiUser initFromLocal(LocalUser localEntity) {
        super.initFromLocal(localEntity);
        setU(localEntity.getU());
        setUsername(localEntity.getUsername());
        setPremium(localEntity.isPremium());
        setSelected(localEntity.isSelected());
        setMaster(localEntity.isMaster());
        setAccessStatus(localEntity.getAccessStatus());
        setTaskCount(localEntity.getTaskCount());
        setLock(localEntity.isLock());
        setLockCall(localEntity.getLockCall());
        setLockCallKey(localEntity.getLockCallKey());
        return this;
    }

    @Override
    public Boolean isHighSecurityLevel() {
        return highSecurityLevel;
    }

    @Override
    public Boolean isLock() {
        return lock != null && lock;
    }

    public Boolean isMaster() {
        return master;
    }

    @Override
    public Boolean isPremium() {
        return premium;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public void setLock(Boolean lock) {
        this.lock = lock;
    }

    public void setLockCall(String lockCall) {
        this.lockCall = lockCall;
    }

    public void setLockCallKey(String lockCallKey) {
        this.lockCallKey = lockCallKey;
    }

    public void setMaster(Boolean master) {
        this.master = master;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiUser{");
        sb.append("ApiEntity='").append(super.toString()).append('\'');
        sb.append("u='").append(u).append('\'');
        sb.append(", username='").append(username).append('\'');
        sb.append(", premium=").append(premium);
        sb.append(", highSecurityLevel=").append(highSecurityLevel);
        sb.append(", master=").append(master);
        sb.append(", accessStatus='").append(accessStatus).append('\'');
        sb.append(", taskCount='").append(taskCount).append('\'');
        sb.append(", lock=").append(lock);
        sb.append(", lockCall='").append(lockCall).append('\'');
        sb.append(", lockCallKey='").append(lockCallKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
