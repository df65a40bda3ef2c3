/*
 * Describes one student account as a serializable value that callers assemble through the nested
 * Builder; SessionPrefs stores it as Gson JSON. The private constructor copies each builder field
 * through the matching setter, and the setters stay public, so values can change after building.
 * The getters back the User interface: the account type is fixed to STUDENT and the high-security
 * flag is derived from the stored level string. Equality and hashing cover every field except
 * taskCount, and four of those fields are dereferenced without null checks.
 */
package talvonix.android.storage.models;

import java.io.Serializable;

import talvonix.android.models.AccountType;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.models.User;

public class InternalStudent implements Serializable, User {

    private String u;
    private String masterUsername;
    private String studentUsername;
    private String studentPassword;
    private String studentName;
    private String studentId;
    private String classId;
    private String studentSecurityLevel;
    private String studentAvatar;
    /**
     * Boxed, so an unset value stays null; isPremium returns it as is, and unboxing a null result
     * throws NullPointerException.
     */
    private Boolean premium;

    private String accessStatus;

    /**
     * Likewise may be null when the builder never set it.
     */
    private Boolean lock;
    private String lockCall;
    private String lockCallKey;
    /**
     * Held as text and left out of equals and hashCode, so students differing only here compare
     * equal.
     */
    private String taskCount;

    private InternalStudent(Builder builder) {
        setU(builder.u);
        setMasterUsername(builder.masterUsername);
        // The builder's studentUsername and studentName feed the fields read by getUsername and
        // getName.
        setUsername(builder.studentUsername);
        setName(builder.studentName);
        setStudentId(builder.studentId);
        setClassId(builder.classId);
        setStudentPassword(builder.studentPassword);
        setStudentSecurityLevel(builder.studentSecurityLevel);
        setAvatar(builder.studentAvatar);
        setPremium(builder.premium);

        setAccessStatus(builder.accessLevel);
        setLock(builder.lock);
        setLockCall(builder.lockCall);
        setLockCallKey(builder.lockCallKey);
        setTaskCount(builder.taskCount);
    }

    @Override
    public String getAccessStatus() {
        return accessStatus;
    }

    @Override
    public AccountType getAccountType() {
        // Fixed value: no field influences the account type.
        return AccountType.STUDENT;
    }

    @Override
    public String getAvatar() {
        return studentAvatar;
    }

    public String getClassId() {
        return classId;
    }

    @Override
    public String getLockCall() {
        return lockCall;
    }

    @Override
    public String getLockCallKey() {
        return lockCallKey;
    }

    public String getMasterUsername() {
        return masterUsername;
    }

    @Override
    public String getName() {
        return studentName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentPassword() {
        return studentPassword;
    }

    public String getStudentSecurityLevel() {
        return studentSecurityLevel;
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
        return studentUsername;
    }

    @Override
    public Boolean isHighSecurityLevel() {
        // Parses the stored level string with SecurityLevelType.fromString and compares the result
        // with HIGH by reference; the answer is always a non-null Boolean.
        return SecurityLevelType.HIGH == SecurityLevelType.fromString(getStudentSecurityLevel());
    }

    @Override
    public Boolean isLock() {
        return lock;
    }

    @Override
    public Boolean isPremium() {
        return premium;
    }

    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }

    public void setAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public void setMasterUsername(String masterUsername) {
        this.masterUsername = masterUsername;
    }

    public void setName(String studentName) {
        this.studentName = studentName;
    }

    public void setPremium(Boolean premium) {
        this.premium = premium;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentPassword(String studentPassword) {
        this.studentPassword = studentPassword;
    }

    public void setStudentSecurityLevel(String studentSecurityLevel) {
        this.studentSecurityLevel = studentSecurityLevel;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setUsername(String studentUsername) {
        this.studentUsername = studentUsername;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order.
        return "InternalStudent{"
                + "u='"                     + u                     + '\''
                + ", masterUsername='"      + masterUsername        + '\''
                + ", studentUsername='"     + studentUsername       + '\''
                + ", studentPassword='"     + studentPassword       + '\''
                + ", studentName='"         + studentName           + '\''
                + ", studentId='"           + studentId             + '\''
                + ", classId='"             + classId               + '\''
                + ", studentSecurityLevel='"+ studentSecurityLevel  + '\''
                + ", studentAvatar='"       + studentAvatar         + '\''
                + ", premium="              + premium               + ", accessStatus='"
                + accessStatus              + '\''
                + ", lock="                 + lock                  + ", lockCall='"
                + lockCall                  + '\'' + ", lockCallKey='"
                + lockCallKey               + '\''   + ", taskCount='"
                + taskCount                 + '\''
                + '}';
    }

    /**
     * Compares u, masterUsername, username and studentId with plain equals, so those four must be
     * non-null on the receiver or the call throws NullPointerException. The other fields treat two
     * nulls as equal. taskCount is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InternalStudent)) return false;

        InternalStudent that = (InternalStudent) o;

        if (!getU().equals(that.getU())) return false;
        if (!getMasterUsername().equals(that.getMasterUsername())) return false;
        if (!getUsername().equals(that.getUsername())) return false;
        // Null-safe pattern: when this side is null the other must be null too; otherwise the
        // values must be equal.
        if (getStudentPassword() != null ? !getStudentPassword().equals(that.getStudentPassword())
                : that.getStudentPassword() != null)
            return false;
        if (getName() != null ? !getName().equals(that.getName())
                : that.getName() != null)
            return false;
        if (!getStudentId().equals(that.getStudentId())) return false;
        if (getClassId() != null ? !getClassId().equals(that.getClassId())
                : that.getClassId() != null)
            return false;
        if (getStudentSecurityLevel() != null ? !getStudentSecurityLevel().equals(that.getStudentSecurityLevel())
                : that.getStudentSecurityLevel() != null)
            return false;
        if (getAvatar() != null ? !getAvatar().equals(that.getAvatar())
                : that.getAvatar() != null)
            return false;
        // premium and lock are read from the fields rather than through their getters, with the
        // same result.
        if (premium != null ? !premium.equals(that.premium)
                : that.premium != null)
            return false;
        if (getAccessStatus() != null ? !getAccessStatus().equals(that.getAccessStatus())
                : that.getAccessStatus() != null)
            return false;
        if (lock != null ? !lock.equals(that.lock)
                : that.lock != null)
            return false;
        if (getLockCall() != null ? !getLockCall().equals(that.getLockCall())
                : that.getLockCall() != null)
            return false;

        // The last field decides the result directly instead of through another early return.
        return getLockCallKey() != null ? getLockCallKey().equals(that.getLockCallKey()) : that.getLockCallKey() == null;
    }

    /**
     * Folds the same fields as equals with the multiply-by-31 scheme, so equal students hash
     * alike. Example: u "a", masterUsername "b" and username "c" give 97, then 31*97+98 = 3105,
     * then 31*3105+99 = 96354. Null fields then add 0, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        // Throws NullPointerException when u is null; masterUsername, username and studentId below
        // behave the same.
        int result = getU().hashCode();
        result = 31 * result + getMasterUsername().hashCode();
        result = 31 * result + getUsername().hashCode();
        result = 31 * result + (getStudentPassword() != null ? getStudentPassword().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + getStudentId().hashCode();
        result = 31 * result + (getClassId() != null ? getClassId().hashCode() : 0);
        result = 31 * result + (getStudentSecurityLevel() != null ? getStudentSecurityLevel().hashCode() : 0);
        result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
        result = 31 * result + (premium != null ? premium.hashCode() : 0);
        result = 31 * result + (getAccessStatus() != null ? getAccessStatus().hashCode() : 0);
        result = 31 * result + (lock != null ? lock.hashCode() : 0);
        result = 31 * result + (getLockCall() != null ? getLockCall().hashCode() : 0);
        result = 31 * result + (getLockCallKey() != null ? getLockCallKey().hashCode() : 0);
        return result;
    }

    /**
     * Collects values through chainable setters, each returning this builder; anything not set
     * stays null. build performs no checks, so a student built without u, masterUsername,
     * studentUsername or studentId later fails in equals and hashCode. The builder can be reused,
     * and each build yields a new student from its current values.
     */
    public static final class Builder {
        private String u;
        private String masterUsername;
        private String studentUsername;
        private String studentPassword;
        private String studentName;
        private String studentId;
        private String classId;
        private String studentSecurityLevel;
        private String studentAvatar;
        private Boolean premium;

        /**
         * Named accessLevel here, but the constructor copies it into accessStatus.
         */
        private String accessLevel;
        private Boolean lock;
        private String lockCall;
        private String lockCallKey;
        private String taskCount;

        public Builder() {
        }

        /**
         * Each setter overwrites any earlier value for its field, so the last call wins.
         */
        public Builder u(String val) {
            u = val;
            return this;
        }

        public Builder masterUsername(String val) {
            masterUsername = val;
            return this;
        }

        public Builder studentUsername(String val) {
            studentUsername = val;
            return this;
        }

        public Builder studentPassword(String val) {
            studentPassword = val;
            return this;
        }

        public Builder studentName(String val) {
            studentName = val;
            return this;
        }

        public Builder studentId(String val) {
            studentId = val;
            return this;
        }

        public Builder classId(String val) {
            classId = val;
            return this;
        }

        public Builder studentSecurityLevel(String val) {
            studentSecurityLevel = val;
            return this;
        }

        public Builder studentAvatar(String val) {
            studentAvatar = val;
            return this;
        }

        public Builder premium(Boolean val) {
            premium = val;
            return this;
        }

        public Builder accessLevel(String val) {
            accessLevel = val;
            return this;
        }

        public Builder lock(Boolean val) {
            lock = val;
            return this;
        }

        public Builder lockCall(String val) {
            lockCall = val;
            return this;
        }

        public Builder lockCallKey(String val) {
            lockCallKey = val;
            return this;
        }

        public Builder taskCount(String val) {
            taskCount = val;
            return this;
        }

        /**
         * Hands this builder to the private constructor, which is the class's only constructor.
         */
        public InternalStudent build() {
            return new InternalStudent(this);
        }
    }
}
