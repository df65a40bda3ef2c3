/*
 * Presents the current account pair, a LocalUser and an optional InternalStudent, as a single
 * User. With main true and a student present, each profile getter returns the student's value;
 * otherwise it returns the local user's, and with neither present it falls back to a per-getter
 * default. The temp fields hold users that are logged in but not selected; only the content-user
 * accessors and the hasOnly checks read them. Instances are made through Builder, and main
 * defaults to true both there and in the field.
 */
package talvonix.android.storage.models;

import android.text.TextUtils;

import talvonix.android.logging.Logger;
import talvonix.android.models.AccountType;
import talvonix.android.models.User;

public class SelectedUsers implements User {

    /**
     * These two constants are what isHighSecurityLevel and isLock return when neither a local user
     * nor a main student supplies a value.
     */
    private static final boolean DEFAULT_IS_HIGH_SECURITY_LEVEL = true;

    private static final boolean DEFAULT_IS_LOCK = true;

    private Logger logger = Logger.forClass(null);

    private LocalUser localUser;

    private InternalStudent internalStudent;

    /**
     * When false, the profile getters, getContentUser and getMenuUser ignore the student, so the
     * local user's values apply.
     */
    private boolean main = true;

    /**
     * Logged-in but not yet selected users; getContentUser prefers them over the selected ones.
     */
    private LocalUser tempLocalUser;
    private InternalStudent tempInternalStudent;


    private SelectedUsers(
            final Builder builder
    ) {
        setLocalUser(builder.localUser);
        setInternalStudent(builder.internalStudent);
        setTempLocalUser(builder.tempLocalUser);
        setTempInternalStudent(builder.tempInternalStudent);
        setMain(builder.main);
    }

    @Override
    public String getAccessStatus() {

        // The profile getters share this pattern: start from the local user or a default, then let
        // the student override it when main is set.
        String result = null != localUser ? localUser.getAccessStatus() : "";
        if (main && null != internalStudent) {
            result = internalStudent.getAccessStatus();
        }

        return result;
    }

    @Override
    public AccountType getAccountType() {
        AccountType type = null != localUser ? localUser.getType() : AccountType.GUEST;
        if (main && null != internalStudent) {
            // The student's own type is not read; a main student always reports STUDENT.
            type = AccountType.STUDENT;
        }
        return type;
    }

    @Override
    public String getAvatar() {
        String result = null != localUser ? localUser.getAvatar() : "";
        if (main && null != internalStudent) {
            result = internalStudent.getAvatar();
        }

        return result;
    }

    public User getContentUser() {
        final User internalStudentForContent = getInternalStudentAsContentUser();
        final User localUserForContent = getLocalUserAsContentUser();
        User contentUser;
        if (main) {
            // With main set, the order is temp student, then selected student, then temp local
            // user, then selected local user. For example, no student plus a temp local user gives
            // that temp user.
            contentUser = null != internalStudentForContent ? internalStudentForContent : localUserForContent;
        } else {
            // When main is off, students are skipped, whether temp or selected.
            contentUser = localUserForContent;
        }
        return contentUser;
    }

    public InternalStudent getInternalStudent() {
        return internalStudent;
    }

    public User getInternalStudentAsContentUser() {
        return null != tempInternalStudent ? tempInternalStudent : internalStudent;
    }

    public LocalUser getLocalUser() {
        return localUser;
    }

    public User getLocalUserAsContentUser() {
        return (null != tempLocalUser ? tempLocalUser : localUser);
    }

    @Override
    public String getLockCall() {
        String lockCall = null != localUser ? localUser.getLockCall() : "";
        if (main && null != internalStudent) {
            lockCall = internalStudent.getLockCall();
        }

        return lockCall;
    }

    @Override
    public String getLockCallKey() {
        String lockCallKey = null != localUser ? localUser.getLockCallKey() : "";
        if (main && null != internalStudent) {
            lockCallKey = internalStudent.getLockCallKey();
        }

        return lockCallKey;
    }

    public String getMainSelectedU() {
        // Ignores main: the student's u wins whenever a student is set, else the local user's,
        // else null.
        return null != internalStudent ? internalStudent.getU() : null != localUser ? localUser.getU() : null;
    }

    public User getMenuUser() {
        // Like getContentUser but without the temp users.
        return main ? (null != internalStudent ? internalStudent : localUser) : localUser;
    }

    @Override
    public String getName() {
        String name = null != localUser ? localUser.getName() : "";
        if (main && null != internalStudent) {
            name = internalStudent.getName();
        }
        return name;
    }

    public InternalStudent getTempInternalStudent() {
        return tempInternalStudent;
    }

    public LocalUser getTempLocalUser() {
        return tempLocalUser;
    }

    @Override
    public String getU() {
        // Gives null rather than an empty string when no local user is set, unlike the other
        // string getters.
        String u = null != localUser ? localUser.getU() : null;
        if (main && null != internalStudent) {
            u = internalStudent.getU();
        }
        return u;
    }

    @Override
    public String getUsername() {
        String username = null != localUser ? localUser.getUsername() : "";
        if (main && null != internalStudent) {
            username = internalStudent.getUsername();
        }

        return username;
    }

    /**
     * True whenever a temp student is set, even if a student is also selected.
     */
    public boolean hasOnlyLoggedButNotSelectedInternalStudent() {
        return null != tempInternalStudent;
    }

    public boolean hasOnlyLoggedButNotSelectedLocalUser() {
        return null != tempLocalUser;
    }

    @Override
    public Boolean isHighSecurityLevel() {
        // Reads the local user's own level, not its students' level; a main student overrides it.
        boolean isHighSecurityLevel = DEFAULT_IS_HIGH_SECURITY_LEVEL;
        if (null != localUser) {
            isHighSecurityLevel = localUser.isOwnHighSecurityLevel();
        }
        if (main && null != internalStudent) {
            isHighSecurityLevel = internalStudent.isHighSecurityLevel();
        }

        return isHighSecurityLevel;
    }

    public boolean isLocalUserSelected() {
        return null != localUser && localUser.isSelected();
    }

    @Override
    public Boolean isLock() {
        // The default applies only when no local user is set; a local user with a null lock gives
        // false.
        boolean isLock = DEFAULT_IS_LOCK;
        if (null != localUser) {
            isLock = localUser.isLock();
        }
        if (main && null != internalStudent) {
            isLock = internalStudent.isLock();
        }

        return isLock;
    }

    public boolean isMainForAccounts(final String accountId) {
        // Matches on the student's username, not its u, and ignores main.
        return null != internalStudent && internalStudent.getUsername().equals(accountId);
    }

    @Override
    public Boolean isPremium() {
        // False when no local user is set.
        boolean isPremium = null != localUser && localUser.isPremium();
        if (main && null != internalStudent) {
            isPremium = internalStudent.isPremium();
        }

        return isPremium;
    }

    public Boolean isUserAGuest() {
        // TextUtils.isEmpty treats null and an empty string alike, so having no user and having a
        // user without a u both count as guest.
        return TextUtils.isEmpty(getMainSelectedU());
    }

    public boolean isUserAccCanBeShown(final String accountID) {
        boolean loggedInLocalUser = false;
        boolean loggedInInternalUser = false;

        // Checks both users by u regardless of main, so a non-main student still matches.
        loggedInLocalUser = null != localUser && localUser.getU().equals(accountID);
        loggedInInternalUser = null != internalStudent && internalStudent.getU().equals(accountID);

        return loggedInLocalUser || loggedInInternalUser;
    }

    public void setInternalStudent(InternalStudent internalStudent) {
        this.internalStudent = internalStudent;
    }

    public void setLocalUser(LocalUser localUser) {
        this.localUser = localUser;
    }

    public void setMain(boolean isMain) {
        this.main = isMain;
    }

    public void setTempInternalStudent(InternalStudent tempInternalStudent) {
        this.tempInternalStudent = tempInternalStudent;
    }

    public void setTempLocalUser(LocalUser tempLocalUser) {
        this.tempLocalUser = tempLocalUser;
    }

    @Override
    public String toString() {
        return "SelectedUsers{" +
                "localUser=" + localUser +
                ", internalStudent=" + internalStudent +
                ", main=" + main +
                '}';
    }

    /**
     * Collects the five values for the private constructor; each setter returns this for chaining,
     * and any user left unset stays null.
     */
    public static final class Builder {
        private LocalUser localUser;
        private InternalStudent internalStudent;
        private LocalUser tempLocalUser;
        private InternalStudent tempInternalStudent;
        private boolean main = true;

        public SelectedUsers build() {
            return new SelectedUsers(this);
        }

        public Builder internalStudent(
                final InternalStudent internalStudent
        ) {
            this.internalStudent = internalStudent;
            return this;
        }

        public Builder localUser(
                final LocalUser localUser
        ) {
            this.localUser = localUser;
            return this;
        }

        public Builder main(final boolean isMain) {
            this.main = isMain;
            return this;
        }

        public Builder tempInternalStudent(InternalStudent tempInternalStudent) {
            this.tempInternalStudent = tempInternalStudent;
            return this;
        }

        public Builder tempLocalUser(LocalUser tempLocalUser) {
            this.tempLocalUser = tempLocalUser;
            return this;
        }
    }
}
