/*
 * Tests adding an account and logging in through LoginFragment. openLogin goes from Welcome's add
 * button through the form and submits it. typeTomsLoginFromTheAccounts reaches the same form
 * through the account switcher after a sign-in and fills it, but leaves the submit to the caller
 * so a test can choose how the tap is made. Assertions read the stored local users, the selected
 * user key and the last sync time from TalvonixApp.getComponent().
 */
package talvonix.android.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.TalvonixApp;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.LocalUser;

/** Add account and log in (LoginFragment), from Welcome's add button. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static void openLogin(AppDriver app, String login, String password) {
        app.click(R.id.add_account_btn_welcome);
        app.click(R.id.add_existing_container);
        app.type(R.id.email_login_input, login);
        app.type(R.id.password_login_input, password);
        app.click(R.id.log_in_button);
    }

    /** From a signed-in Welcome, through the accounts to the login of an existing account, with Tom's email and password. */
    private static void typeTomsLoginFromTheAccounts(AppDriver app) {
        app.click(R.id.swap_account_welcome);
        app.click(R.id.add_account_btn);
        app.click(R.id.add_existing_container);
        app.type(R.id.email_login_input, "tom@school.example");
        app.type(R.id.password_login_input, "tom123");
    }

    @Test
    public void logInStoresTheAccountWithTheChosenLevelsAndSelectsIt() {
        AppDriver app = AppDriver.start();
        // The email is padded with spaces, yet the lookup below uses the bare address, so the
        // login trims it before storing.
        openLogin(app, " parent@home.example ", "parent123");
        // A successful login shows the security-level dialog before the account is stored.
        app.waitFor(() -> app.dialog() != null);
        // Picks the middle level for the account itself and the high level for its students. These
        // two choices are checked on the stored user below.
        app.view(R.id.middle_parent_sec_level).performClick();
        app.view(R.id.high_student_sec_level).performClick();
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor(() -> app.current() instanceof WelcomeFragment);

        LocalUser user = TalvonixApp.getComponent().getLocalUser("parent@home.example");
        assertEquals(SecurityLevelType.MIDDLE, user.getOwnSecurityLevel());
        assertEquals(SecurityLevelType.HIGH, user.getStudentsSecurityLevel());
        assertEquals("parent123", user.getOwnPassword());
        // The selected key is the account's key, which shows the new login was selected as well as
        // stored.
        assertEquals("p1", TalvonixApp.getComponent().getSelectedUserKey());
        assertEquals("Paula Page", app.text(R.id.sl_title));
        TextView badge = app.view(R.id.count_tasks);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // A last sync time above 0 shows a sync ran after the login.
        assertTrue(TalvonixApp.getComponent().getLastSyncTime() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndAnEmptyFieldTheCredentialsMessage() {
        AppDriver app = AppDriver.start();
        openLogin(app, "parent@home.example", "parent12");
        app.waitFor(() -> app.dialog() instanceof InfoDialog);
        assertEquals("Wrong password", app.text(android.R.id.message));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // A password of spaces only gets the credentials message. The message is read right after
        // the click, with no wait.
        app.type(R.id.password_login_input, "   ");
        app.click(R.id.log_in_button);
        assertEquals(app.activity.getString(R.string.enter_correct_credentials_dialog_message), app.text(android.R.id.message));
        assertTrue(app.current() instanceof LoginFragment);
        // Neither failure stored an account.
        assertTrue(TalvonixApp.getComponent().getAllLocalUsers().isEmpty());
    }

    @Test
    public void loggingInToAStoredAccountShowsTheAlreadyHaveAccountDialog() {
        AppDriver app = AppDriver.start();
        app.signIn("tom@school.example", "tom123");
        typeTomsLoginFromTheAccounts(app);
        app.click(R.id.log_in_button);
        app.waitFor(() -> app.dialog() instanceof InfoDialog);

        assertEquals(app.activity.getString(R.string.already_have_account_dialog), app.text(android.R.id.message));
        // Logging in again to a stored account does not add a second copy.
        assertEquals(1, TalvonixApp.getComponent().getAllLocalUsers().size());
    }

    @Test
    public void leavingTheLoginBeforeTheServerAnswersKeepsTheSelectedAccount() {
        AppDriver app = AppDriver.start();
        app.signIn("tom@school.example", "tom123");
        app.signIn("parent@home.example", "parent123");
        typeTomsLoginFromTheAccounts(app);
        // performClick is used rather than app.click, so the back press comes before the server's
        // answer is handled.
        app.view(R.id.log_in_button).performClick();
        app.activity.onBackPressed();
        // Settling twice lets the late answer, and anything it posts, run before the checks.
        app.settle();
        app.settle();

        assertNull(app.dialog());
        // The account chosen by the second sign-in stays selected, and the abandoned login shows
        // no dialog.
        assertEquals("p1", TalvonixApp.getComponent().getSelectedUserKey());
    }

    @Test
    public void forgotPasswordShowsTheServerMessageAndAnEmptyEmailTheEmailMessage() {
        AppDriver app = AppDriver.start();
        // The login form is reached from the tasks tab, as a guest.
        app.click(R.id.tab_tasks);
        app.click(R.id.tasks_button);
        app.click(R.id.add_existing_container);
        app.click(R.id.forgot_password);
        // An email of one space gets the enter-email message without any request.
        app.type(R.id.email_forgot_login, " ");
        app.click(R.id.send_button);
        assertEquals(app.activity.getString(R.string.enter_correct_email_dialog_message), app.text(android.R.id.message));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        app.type(R.id.email_forgot_login, "nina@home.example");
        app.click(R.id.send_button);
        app.waitFor(() -> app.dialog() instanceof InfoDialog);
        // The server's answer names the email the link went to.
        assertEquals("We sent a link to reset your password to nina@home.example", app.text(android.R.id.message));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.current() instanceof LoginFragment);
    }
}
