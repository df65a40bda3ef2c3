/*
 * Hosts the login screen: it creates a LoginPresenter bound to itself, starts the account flow
 * once the activity exists, and turns presenter callbacks into dialogs. The presenter decides
 * which path a login takes and calls back handleLoginResult, showSecurityLevelDialog, showRetry or
 * showIncorrectCredentials. Credentials entered in a security-level dialog flow back into
 * presenter.loginWithSecurityLevel or loginWithCredentials. loginDialog and reloginDialog each
 * hold at most one pending dialog and are cleared from the dialogs' own callbacks, so a new one is
 * created only after the previous one reported back.
 */
package talvonix.android.fragments.login2;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import talvonix.android.R;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.dialogs.requestsecuritylevel.SecurityLevelDialog;
import talvonix.android.fragments.BaseFragment;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.models.Credentials;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

public class LoginFragment2 extends BaseFragment implements LoginView {
    protected LoginPresenter presenter;
    /**
     * Non-null while a login dialog is pending; showLoginDialog creates a new one only when this
     * is null.
     */
    protected SecurityLevelDialog loginDialog;
    protected SecurityLevelDialog reloginDialog;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Created here so the presenter exists before onActivityCreated starts the flow and before
        // getPresenter or loginLocalUser can be called.
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onStudentLoggedIn() {
    }

    @Override
    public void showSecurityLevelDialog(DialogFragment dialog) {
        dialog.show(getSupportFragments(), "security_level_dialog_tag");
    }

    @Override
    public void showRetry(AlertDialogListener listener) {
        InfoDialog infoDialog = InfoDialog.newInstance(null, getString(R.string.already_have_account_dialog));
        infoDialog.setListener(listener);
        infoDialog.show(getSupportFragments(), "such_user_exists");
    }

    public void loginLocalUser(LocalUser existingUser, InternalStudent existingStudent, boolean relogin) {
        presenter.handleUserState(existingUser, existingStudent, relogin);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onLogoutSuccess() {
        popToRoot();
    }

    public LoginPresenter getLoginPresenter() {
        return presenter;
    }

    @Override
    public void showIncorrectCredentials() {
        InfoDialog.newInstance(null, getString(R.string.enter_correct_credentials_dialog_message)).show(getSupportFragments(), "cred_err");
    }

    @Override
    public void handleLoginResult(LocalUser user, InternalStudent student, boolean relogin) {
        // A relogin replaces any pending first-login dialog, so the two security-level dialogs are
        // never shown together.
        if (relogin) {
            if (loginDialog != null) {
                loginDialog.dismiss();
                loginDialog = null;
            }
            showReloginDialog(user, student, relogin);
        } else {
            showLoginDialog(user, student, relogin);
        }
    }

    private void showReloginDialog(LocalUser user, InternalStudent student, boolean relogin) {
        if (reloginDialog == null) {
            reloginDialog = SecurityLevelDialog.newInstance(user, student, relogin);
            reloginDialog.setListener(presenter);
            reloginDialog.setListener(new AlertDialogListener() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onResult(Object result) {
                    reloginDialog = null;
                    // 120 * 1000 = 120000 is passed, the same value restoreSession uses after a
                    // login.
                    getMainActivity().restartTimer(120 * 1000);
                }

                @Override
                public void onNegativeAction() {
                    // Refusing the relogin logs everything out; the presenter switches to guest
                    // before its request, and onLogoutSuccess later pops back to the root.
                    presenter.logout2();
                    reloginDialog = null;
                }
            });
            reloginDialog.show(getSupportFragments(), "relogin_dialog_tag");
        }
    }

    private void showLoginDialog(final LocalUser user, InternalStudent student, boolean relogin) {
        if (loginDialog == null) {
            loginDialog = SecurityLevelDialog.newInstance(user, student, relogin);
            loginDialog.setListener(presenter);
            loginDialog.setListener(new AlertDialogListener() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onNegativeAction() {
                    loginDialog = null;
                }

                @Override
                public void onResult(Object result) {
                    Credentials credentials = (Credentials) result;
                    // Internal-student credentials go through the student login, using the
                    // security level stored on the user; all other credentials go through the
                    // ordinary login with relogin true.
                    if (credentials.isInternalStudent()) {
                        //su_login
                        presenter.loginWithSecurityLevel(credentials.getLogin(), credentials.getPassword(), user.getStudentsSecurityLevel());
                    } else {
                        //just login
                        presenter.loginWithCredentials(credentials.getLogin(), credentials.getPassword(), true);
                    }
                    loginDialog = null;
                }
            });

            loginDialog.show(getSupportFragments(), "login_dialog_tag");

        }
    }

    @Override
    public void onLocalUserReady(LocalUser user) {

    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // The account flow starts here, after the base class has finished its own
        // onActivityCreated.
        onAccountClick();
    }

    @Override
    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void showStatus(String tasks) {
        getMainActivity().setTasksCount(tasks);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so the presenter releases its tracked work while the
        // view still exists.
        presenter.disposeAll();
        super.onDestroyView();
    }
}
