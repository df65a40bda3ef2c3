/*
 * Callbacks LoginPresenter uses to drive the login screen: dialogs for security levels, retries
 * and bad credentials, plus title, task count and session events after login or logout.
 */
package talvonix.android.fragments.login2;

import android.support.v4.app.DialogFragment;

import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.fragments.ScreenView;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

public interface LoginView extends ScreenView {

    void onLogoutSuccess();

    void showIncorrectCredentials();

    void handleLoginResult(LocalUser localUser, InternalStudent student, boolean relogin);

    void onLocalUserReady(LocalUser localUser);

    void showStatus(String tasks);

    void onStudentLoggedIn();

    void showRetry(AlertDialogListener listener);

    void showSecurityLevelDialog(DialogFragment dialog);
}
