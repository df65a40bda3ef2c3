/*
 * Drives login for local users and internal students: handleUserState either asks the view for a
 * security-level dialog or logs in directly, and the request methods send LoginRequest,
 * SuLoginTask or LogoutAllRequest through subscribeAndTrack. The fields studentId, classId,
 * username, password, relogin and tempUser carry state from the call that starts a request to the
 * subscriber that handles its reply, so they must be set before the request is sent.
 * SuLoginSubscriber stores the reply as the selected student, and LoginSubscriber stores or
 * updates a local user. Both end in restoreSession, which refreshes title, task count, user id and
 * timer, or falls back to switchToGuest.
 */
package talvonix.android.fragments.login2;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import java.util.List;

import talvonix.android.R;
import talvonix.android.account.mapper.StudentMapper;
import talvonix.android.accounts.AccountFactory;
import talvonix.android.accounts.types.AccountTypeStrategy;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.api.models.ApiUser;
import talvonix.android.api.models.SimpleResponse;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.models.AccountType;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.SessionPrefs;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.task.LoginRequest;
import talvonix.android.task.LogoutAllRequest;
import talvonix.android.task.SuLoginTask;

public class LoginPresenter extends ConnectivityPresenter {
    private LoginView view;
    private String studentId;
    private String classId;
    private String username;
    /**
     * Set by loginWithCredentials and read by LoginSubscriber.onSuccess to choose between the
     * relogin and standard-login paths.
     */
    private boolean relogin;
    private String password;
    /**
     * Holds the email and password of the latest loginWithCredentials call so LoginSubscriber can
     * copy them onto the user built from the server reply.
     */
    private LocalUser tempUser;


    public LoginPresenter(LoginView view) {
        super(view);
        this.view = view;
    }

    private void storeTempUser(String username, String password) {
        tempUser = new LocalUser();
        tempUser.setOwnEmail(username);
        tempUser.setOwnPassword(password);
    }

    private class SuLoginSubscriber extends ResponseSubscriber<ApiUser> {
        private SecurityLevelType securityLevel;

        public SuLoginSubscriber(SecurityLevelType securityLevel) {
            this.securityLevel = securityLevel;
        }

        /**
         * Replaces any selected or temporary student with one built from the reply and the fields
         * captured before the request. A temporary local user is confirmed only when its U equals
         * the selected user key, so an unrelated temporary user stays unconfirmed.
         */
        private void saveSuUser(ApiUser apiUser) {
            SessionPrefs.clearSelectedStudent();
            SessionPrefs.clearTempStudent();
            String tempUserId = repository.getSelectedUserKey();
            if (repository.getTempLocalUser() != null && tempUserId != null && tempUserId.equals(repository.getTempLocalUser().getU())) {
                repository.confirmTempUser();
            }
            // Reads username, studentId, classId and password from the presenter fields, so
            // handleUserState or loginWithSecurityLevel must set them before the request; the
            // level is stored by its enum name.
            InternalStudent student = StudentMapper.fromApiUser(apiUser, username, studentId, classId, password, securityLevel.name());
            SessionPrefs.setSelectedStudent(student);
            repository.saveApiUser(apiUser, false);
            restoreSession();
            view.onStudentLoggedIn();
        }

        @Override
        protected void onSuccess(ApiUser apiUser) {
            super.onSuccess(apiUser);
            logger.info("SuLoginSubscriber: doOnSuccessfull: apiUser - " + apiUser.toString());
            saveSuUser(apiUser);
        }
    }

    private void requestSuLogin(final String username, String studentId, final SecurityLevelType securityLevel) {
        boolean connected = checkConnectivity(view.getContext());
        if (connected) {
            getView().refresh();
            SuLoginTask loginTask = new SuLoginTask(getToken(), getPushToken(), RequestParams.studentParams(username, studentId));
            subscribeAndTrack(loginTask, new SuLoginSubscriber(securityLevel));
        }
    }

    /**
     * With a student, the student's ids and password are captured first, and the user's student
     * security level decides the path; without one, the user's own level decides. MIDDLE or HIGH
     * asks the view for a dialog. Any other level logs in directly, but only on a first login, so
     * a low-level relogin does nothing here. A student with a null localUser also does nothing
     * beyond capturing the fields.
     */
    public void handleUserState(LocalUser localUser, InternalStudent student, boolean relogin) {
        if (student != null) {
            studentId = student.getStudentId();
            classId = student.getClassId();
            password = student.getStudentPassword();
            if (localUser != null) {
                username = localUser.getUsername();

                SecurityLevelType securityLevel = localUser.getStudentsSecurityLevel();

                if (SecurityLevelType.MIDDLE == securityLevel || SecurityLevelType.HIGH == securityLevel) {
                    //according to the level
                    //activate security level dialog
                    view.handleLoginResult(localUser, student, relogin);
                } else {
                    //doesn't need full authentication
                    //call student, password function to make su login request
                    if (!relogin) {
                        // Sends the user's U, not its username, together with the student id.
                        requestSuLogin(localUser.getU(), studentId, securityLevel);
                    }
                }
            }
        } else {
            if (localUser != null) {
                SecurityLevelType securityLevel = localUser.getOwnSecurityLevel();
                if (SecurityLevelType.MIDDLE == securityLevel || SecurityLevelType.HIGH == securityLevel) {
                    //according to the level
                    //activate security level dialog
                    view.handleLoginResult(localUser, null, relogin);
                } else {
                    if (!relogin) {
                        // The direct login passes relogin true, so LoginSubscriber only refreshes
                        // an already stored user and never offers the security-level dialog.
                        loginWithCredentials(localUser.getOwnEmail(), localUser.getOwnPassword(), true);
                    }
                }
            }
        }

    }

    /**
     * Requires localUser and its stored password to be non-null. A null username skips the email
     * check, so only the password must match; for example, a stored password "pw" with arguments
     * (null, "pw") matches.
     */
    public boolean matchesUser(LocalUser localUser, String username, String password) {
        boolean matchesPass = localUser.getOwnPassword().equals(password);

        return matchesPass && (username == null || localUser.getOwnEmail().equals(username));
    }

    /**
     * A null student matches anything. Since && binds tighter than ||, otherwise the password must
     * match and the username is checked only when given.
     */
    public boolean matchesStudent(InternalStudent student, String username, String password) {
        return student == null
                || password.equals(student.getStudentPassword()) && (username == null || student.getUsername().equals(username));
    }

    public boolean isValidCredentials(String username, String password) {
        // TextUtils.isEmpty treats null and "" alike, so either value missing fails.
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(username);
    }

    /**
     * Sends LoginRequest with the given credentials but hands the reply to SuLoginSubscriber, so
     * the result is stored as a student.
     */
    void loginWithSecurityLevel(String username, String password, SecurityLevelType securityLevel) {
        if (checkConnectivity(getView().getContext())) {
            // Stored even when validation fails, because saveSuUser reads this field rather than
            // the argument.
            this.password = password;
            if (isValidCredentials(username, password)) {
                getView().refresh();
                subscribeAndTrack(new LoginRequest(getToken(), getPushToken(), RequestParams.credentialsParams(username, password)), new SuLoginSubscriber(securityLevel));
            } else {
                view.showIncorrectCredentials();
            }
        }
    }

    public void loginWithCredentials(String username, String password, boolean relogin) {
        boolean connected = checkConnectivity(view.getContext());
        if (connected) {
            this.relogin = relogin;
            if (isValidCredentials(username, password)) {
                view.refresh();
                // Must come before the request, because buildLocalUser reads tempUser when the
                // reply arrives.
                storeTempUser(username, password);
                subscribeAndTrack(new LoginRequest(getToken(), getPushToken(), RequestParams.credentialsParams(username, password)), new LoginSubscriber());
            } else {
                view.showIncorrectCredentials();
            }

        }
    }

    public void markSelectedClass(List<ApiClass> entries) {
        InternalStudent student = repository.getSelectedStudent();
        if (student != null) {
            for (ApiClass entry : entries) {
                // Every entry is set, so only entries whose class ID equals the selected student's
                // end up selected and all others are cleared; with no selected student the flags
                // stay as they were.
                entry.setSelected(entry.getClassID().equals(student.getClassId()));
            }
        }

    }

    public void markSelectedStudents(List<ApiStudent> entries) {
        InternalStudent student = repository.getSelectedStudent();
        if (student != null) {
            for (ApiStudent entry : entries) {
                entry.setSelected(entry.getUsername().equals(student.getUsername()));
            }
        }
    }

    @Override
    public void onReconnected() {
    }

    /*
    * User name
    * Task count
    * Screen title
    * */
    private void restoreSession() {
        LocalUser localUser = repository.getSelectedLocalUser();
        InternalStudent student = repository.getSelectedStudent();

        // A selected student takes precedence over the selected local user; each branch returns,
        // so switchToGuest runs only when neither exists.
        if (student != null) {
            setUserId(student.getU());
            view.showTitle(student.getName());

            view.showStatus(student.getTaskCount());
            view.getMainActivity().restartTimer(120 * 1000);
            return;
        } else if (localUser != null) {
            setUserId(localUser.getU());
            view.showTitle(localUser.getName());

            view.showStatus(localUser.getTaskCount());
            view.getMainActivity().restartTimer(120 * 1000);
            return;
        }
        switchToGuest();

    }

    public void continueWithStudent() {
        // The temporary user is confirmed before the temporary student, and then the session is
        // rebuilt from the confirmed selection; without a temporary student nothing changes.
        if (repository.getTempStudent() != null) {

            repository.confirmTempUser();
            repository.confirmTempStudent();

            restoreSession();
        }
    }

    public void onLocalUserSelectionDone() {
        LocalUser tempUser = repository.getTempLocalUser();
        logger.verbose("CredentialsPresenter: onSelectionLocalUserDone: tempLocalUser - " + tempUser);

        if (tempUser != null) {
            repository.confirmTempUser();
            restoreSession();
        }
    }

    public void logout2() {
        if (checkConnectivity(view.getContext())) {
            // Switches to guest locally before the server request, so the screen shows guest even
            // if the reply never arrives; offline, nothing happens at all.
            switchToGuest();
            view.refresh();
            subscribeAndTrack(new LogoutAllRequest(getToken(), getSelectedUserKey(), getInternalStudent()), new LogoutSubscriber());
        }
    }

    private class LogoutSubscriber extends ResponseSubscriber<SimpleResponse> {
        @Override
        protected void onSuccess(SimpleResponse simpleResponse) {
            super.onSuccess(simpleResponse);
            logger.verbose("LogoutSubscriber: doOnSuccessfull: simpleResponse - " + simpleResponse.toString());
            view.onLogoutSuccess();
        }
    }

    private class LoginSubscriber extends ResponseSubscriber<ApiUser> implements AlertDialogListener {
        private AccountTypeStrategy accountFactory;

        /**
         * The dialog reports back to this subscriber, whose onResult stores the user it returns.
         */
        private DialogFragment createDialog(LocalUser localUser) {
            BaseSecurityLevelDialog suLevelDialog = accountFactory.createSecurityDialog();
            suLevelDialog.setListener(this);
            suLevelDialog.setUser(localUser);

            return suLevelDialog;
        }

        private LocalUser resolveUser(LocalUser localUser, ApiUser apiUser) {
            LocalUser workUser = null;
            // The session is cleared first in every case, even when both arguments are null and
            // null is returned. A server reply takes precedence and updates the stored user;
            // otherwise the given local user is saved as it is.
            SessionPrefs.clearSession();
            if (apiUser != null) {
                // save to repository
                workUser = repository.updateLocalUser(apiUser);
            } else if (localUser != null) {
                repository.saveLocalUser(localUser);
                workUser = localUser;
            }
            return workUser;
        }

        private LocalUser buildLocalUser(ApiUser apiUser) {
            LocalUser user = accountFactory.createUser(apiUser);
            // Copies the credentials captured by storeTempUser onto the user built from the reply.
            user.setOwnEmail(tempUser.getOwnEmail());
            user.setOwnPassword(tempUser.getOwnPassword());

            return user;
        }

        private void onUserReady(LocalUser localUser) {
            restoreSession();
            view.onLocalUserReady(localUser);
        }

        @Override
        protected void onSuccess(ApiUser apiUser) {
            super.onSuccess(apiUser);
            logger.debug("LoginSubscriber: doOnSuccessfull: apiUser - " + apiUser.toString());
            // The account type in the reply selects the strategy that builds the user and its
            // security dialog.
            accountFactory = AccountFactory.create(AccountType.fromString(apiUser.getType()));

            LocalUser existingUser = repository.getLocalUser(apiUser.getUsername());
            // relogin
            if (relogin) {
                // On relogin only an already stored user is refreshed; an unknown user gets no
                // response.
                if (existingUser != null) {
                    LocalUser workUser = resolveUser(null, apiUser);

                    onUserReady(workUser);
                }
            }
            // Standard login
            else {
                if (existingUser != null) {
                    // On a standard login, an already stored username is reported as an existing
                    // account, with no listener; a new user goes through the security-level dialog
                    // before being saved.
                    view.showRetry((AlertDialogListener) null);
                } else {
                    DialogFragment userDialog = createDialog(buildLocalUser(apiUser));
                    view.showSecurityLevelDialog(userDialog);
                }
            }
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onResult(Object result) {
            // The dialog result is the LocalUser to keep; it is saved, and then the session is
            // restored from it.
            LocalUser workUser = resolveUser((LocalUser) result, null);
            onUserReady(workUser);
        }

        @Override
        public void onNegativeAction() {
        }
    }

    /**
     * Clears the title, task count and user id and stops the timer; used on logout and whenever
     * restoreSession finds no user.
     */
    public void switchToGuest() {
        view.showTitle(view.getContext().getString(R.string.guest_title));
        view.showStatus(null);
        setUserId(null);
        getView().getMainActivity().stopTimer();
    }
}
