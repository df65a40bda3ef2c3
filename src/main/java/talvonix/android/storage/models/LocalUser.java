/*
 * Represents a stored user row mapped by Cupboard columns, filled field by field or from an
 * ApiUser through initFromApi. Several Boolean accessors turn a null column into false, and
 * getName turns a null name into an empty string, so equals, convertForDb and the ContentValues
 * builders see these normalized values. The ContentValues methods build partial row updates keyed
 * by the column-name constants. Users sort by account level, highest first, then by name, while
 * equality covers a set of profile fields and hashing uses only the u value.
 */
package talvonix.android.storage.models;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.google.common.base.Objects;

import nl.qbusict.cupboard.annotation.Column;

import talvonix.android.adapters.swiperemove.SwipeRemovable;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.api.models.ApiUser;
import talvonix.android.models.AccountType;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.models.User;

public class LocalUser extends LocalEntity implements Comparable<LocalUser>, SwipeRemovable, User {

    private static final String U_FIELD = "u";
    private static final String ACCESS_LEVEL_FIELD = "access_level";
    private static final String TASK_COUNT_FIELD = "task_count";
    private static final String LOCK_FIELD = "lock";
    private static final String LOCK_CALL_FIELD = "lock_call";
    private static final String LOCK_CALL_KEY_FIELD = "lock_call_key";
    private static final String PREMIUM_FIELD = "premium";

    private static final String SELECTED_FIELD = "selected";

    /**
     * Row key written as BaseColumns._ID by both ContentValues methods; convertForDb does not copy
     * it.
     */
    private Long _id;

    @Column("u")
    private String u;

    /**
     * Set to HIGH by this class's init; LocalTeacher's init sets the teacher default instead.
     */
    @Column("own_security_level")
    private SecurityLevelType ownSecurityLevel;

    @Column("own_email")
    private String ownEmail;

    @Column("own_password")
    private String ownPassword;

    @Column("students_security_level")
    private SecurityLevelType studentsSecurityLevel;

    @Column("username")
    private String username;

    @Column(PREMIUM_FIELD)
    private Boolean premium;

    @Column("selected")
    private Boolean selected;

    @Column("master")
    private Boolean master;

    @Column(ACCESS_LEVEL_FIELD)
    private String accessStatus;

    @Column(TASK_COUNT_FIELD)
    private String taskCount;

    @Column(LOCK_FIELD)
    private Boolean lock;

    @Column(LOCK_CALL_FIELD)
    private String lockCall;

    @Column(LOCK_CALL_KEY_FIELD)
    private String lockCallKey;

    public LocalUser() {
        super(null);
    }

    public LocalUser(ApiEntity apiEntity) {
        super(apiEntity);
    }

    @Override
    public int compareTo(LocalUser lu) {
        // Subtracts this user's level from the other's, so a higher level sorts first: with level
        // 1 here and 3 there, 3 - 1 = 2 places this user after the other.
        int comparison = lu.getType().getLevel() - getType().getLevel();

        if (comparison == 0) {
            // Ties fall back to name order; getName gives an empty string for a null name, so both
            // sides always have a string to compare.
            comparison = getName().compareTo(lu.getName());
        }

        return comparison;
    }

    /**
     * Copies the fields kept in the database into a new plain user.
     *
     * @return user holding only the stored values
     */
    public LocalUser convertForDb() {
        // A fresh plain LocalUser, so subclass data such as a teacher's classes is not carried
        // over; _id, selected and master are not copied.
        LocalUser user = new LocalUser(null);
        user.setU(getU());
        user.setType(getType());
        user.setOwnSecurityLevel(getOwnSecurityLevel());
        user.setOwnEmail(getOwnEmail());
        user.setOwnPassword(getOwnPassword());
        user.setStudentsSecurityLevel(getStudentsSecurityLevel());
        user.setName(getName());
        user.setUsername(getUsername());
        // isPremium and isLock turn null into false, so the copy holds false where the source held
        // null.
        user.setPremium(isPremium());
        user.setMessages(getMessages());
        user.setAvatar(getAvatar());
        user.setAccessStatus(getAccessStatus());
        user.setTaskCount(getTaskCount());
        user.setLock(isLock());
        user.setLockCall(getLockCall());
        user.setLockCallKey(getLockCallKey());

        return user;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object instanceof LocalUser) {
            LocalUser lu = (LocalUser) object;

            // Eleven values take part; _id, both security levels, own email and password, task
            // count, selected and master do not. A LocalTeacher passes the instanceof test, and
            // its classes are not compared.
            result = Objects.equal(getU(), lu.getU())
                    && Objects.equal(getUsername(), lu.getUsername())
                    && Objects.equal(getName(), lu.getName())
                    && Objects.equal(getType(), lu.getType())
                    && Objects.equal(getAccessStatus(), lu.getAccessStatus())
                    && Objects.equal(getAvatar(), lu.getAvatar())
                    && Objects.equal(isPremium(), lu.isPremium())
                    && Objects.equal(isLock(), lu.isLock())
                    && Objects.equal(getLockCall(), lu.getLockCall())
                    && Objects.equal(getLockCallKey(), lu.getLockCallKey())
                    && Objects.equal(getMessages(), lu.getMessages());

        }

        return result;
    }

    @Override
    public String getAccessStatus() {
        return accessStatus;
    }

    @Override
    public AccountType getAccountType() {
        // Same value as getType, exposed through the User interface.
        return getType();
    }

    public ContentValues getContentValuesForSelectedUpdate() {
        // Holds just the row key and the selected flag, with a null flag written as false.
        final ContentValues values = new ContentValues(2);
        values.put(BaseColumns._ID, get_id());
        values.put(SELECTED_FIELD, isSelected());
        return values;
    }

    public ContentValues getContentValuesForUpdate() {
        // Eleven entries, matching the capacity: key, u, name, premium, messages, avatar, access
        // level, task count, lock and the two lock-call values. Type, username, security levels,
        // own email and password, selected and master are not part of these values.
        final ContentValues values = new ContentValues(11);

        values.put(BaseColumns._ID, get_id());
        values.put(U_FIELD, getU());
        values.put(NAME_FIELD, getName());
        values.put(PREMIUM_FIELD, isPremium());
        values.put(MESSAGES_FIELD, getMessages());
        values.put(AVATAR_FIELD, getAvatar());
        values.put(ACCESS_LEVEL_FIELD, getAccessStatus());
        values.put(TASK_COUNT_FIELD, getTaskCount());
        values.put(LOCK_FIELD, isLock());
        values.put(LOCK_CALL_FIELD, getLockCall());
        values.put(LOCK_CALL_KEY_FIELD, getLockCallKey());

        return values;
    }

    @Override
    public String getLockCall() {
        return lockCall;
    }

    @Override
    public String getLockCallKey() {
        return lockCallKey;
    }

    @Override
    public String getName() {
        final String name = super.getName();
        // A null name becomes an empty string, so compareTo and other callers can use the result
        // directly.
        return null == name ? "" : name;
    }

    public String getOwnEmail() {
        return ownEmail;
    }

    public String getOwnPassword() {
        return ownPassword;
    }

    public SecurityLevelType getOwnSecurityLevel() {
        return ownSecurityLevel;
    }

    public SecurityLevelType getStudentsSecurityLevel() {
        return studentsSecurityLevel;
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

    public Long get_id() {
        return _id;
    }

    @Override
    public int hashCode() {
        // Uses only u, which equals also compares, so equal users hash alike; a null u hashes to
        // 0.
        return null != getU() ? getU().hashCode() : 0;
    }

    /**
     * Default for a plain user. Subclasses such as LocalTeacher override this to set their own
     * type and security levels.
     */
    @Override
    protected void init() {
        setType(AccountType.GUEST);
        setOwnSecurityLevel(SecurityLevelType.HIGH);
    }

    @Override
    public void initFromApi(ApiEntity apiEntity) {
        super.initFromApi(apiEntity);

        // Throws ClassCastException unless the entity is an ApiUser.
        final ApiUser apiUser = (ApiUser) apiEntity;
        setU(apiUser.getU());
        setName(apiUser.getName());
        setUsername(apiUser.getUsername());
        setPremium(apiUser.isPremium());
        setAccessStatus(apiUser.getAccessStatus());
        setTaskCount(apiUser.getTaskCount());
        setLock(apiUser.isLock());
        setLockCall(apiUser.getLockCall());
        setLockCallKey(apiUser.getLockCallKey());
    }

    /**
     * Same result as isOwnHighSecurityLevel. A plain user's init sets HIGH, so it counts as high
     * until it is set. A null level gives false.
     */
    @Override
    public Boolean isHighSecurityLevel() {
        return SecurityLevelType.HIGH == ownSecurityLevel;
    }

    @Override
    public Boolean isLock() {
        // A null lock reads as unlocked.
        return lock != null && lock;
    }

    public Boolean isMaster() {
        // Returns the raw column value, which can be null, unlike the other Boolean accessors
        // here.
        return master;
    }

    public Boolean isOwnHighSecurityLevel() {
        return SecurityLevelType.HIGH == ownSecurityLevel;
    }

    @Override
    public Boolean isPremium() {
        // Null and false both give false.
        return Boolean.TRUE.equals(premium);
    }

    public Boolean isSelected() {
        // A null selected flag reads as false.
        return selected != null && selected;
    }

    public Boolean isStudentHighSecurityLevel() {
        // Compares the students' level, not the user's own; a null level gives false.
        return SecurityLevelType.HIGH == studentsSecurityLevel;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public void setLock(Boolean isLock) {
        lock = isLock;
    }

    public void setLockCall(String lockCall) {
        this.lockCall = lockCall;
    }

    public void setLockCallKey(String lockCallKey) {
        this.lockCallKey = lockCallKey;
    }

    public void setMaster(Boolean status) {
        master = status;
    }

    public void setOwnEmail(String ownEmail) {
        this.ownEmail = ownEmail;
    }

    public void setOwnPassword(String ownPassword) {
        this.ownPassword = ownPassword;
    }

    public void setOwnSecurityLevel(SecurityLevelType ownSecurityLevel) {
        this.ownSecurityLevel = ownSecurityLevel;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setStudentsSecurityLevel(SecurityLevelType studentsSecurityLevel) {
        this.studentsSecurityLevel = studentsSecurityLevel;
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

    public void set_id(Long id) {
        this._id = id;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LocalUser{");
        sb.append("_id=").append(_id);
        sb.append(", u='").append(u).append('\'');
        sb.append("name='").append(getName()).append('\'');
        sb.append(", type=").append(getType());
        sb.append(", messages=").append(getMessages());
        sb.append(", avatar='").append(getAvatar()).append('\'');
        sb.append(", ownSecurityLevel=").append(ownSecurityLevel);
        sb.append(", ownEmail='").append(ownEmail).append('\'');
        sb.append(", ownPassword='").append(ownPassword).append('\'');
        sb.append(", studentsSecurityLevel=").append(studentsSecurityLevel);
        sb.append(", username='").append(username).append('\'');
        sb.append(", premium=").append(premium);
        sb.append(", selected=").append(selected);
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
