/*
 * Signs accounts in through AppDriver, opens the accounts list from Welcome's swap button, and
 * reads or taps rows by the heading text each row shows. rows returns an empty list while the list
 * is not shown, and openAccounts and the waits rely on this to tell when the list has loaded.
 * tapRow and tap fail at once when their target is missing or hidden. Assertions read the selected
 * user key from the app component and titles from the toolbar and Welcome, so each test follows a
 * whole path from the list to a selection, a removal or a logout.
 */
package talvonix.android.fragments.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static talvonix.android.AppDriver.text;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.TalvonixApp;
import talvonix.android.account.AccountProvider;
import talvonix.android.dialogs.requestsecuritylevel.SecurityLevelDialog;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.parent.ParentFragment;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.storage.LocalUserDao;
import talvonix.android.storage.models.LocalUser;

/** The accounts list (from Welcome's swap button): refresh, search, tapping an account, removing accounts, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {

    /** The names the list shows, top to bottom. */
    private static List<String> rows(AppDriver app) {
        RecyclerView list = app.view(R.id.accounts_list);
        List<String> names = new ArrayList<>();
        // isShown is false when the list or any parent is hidden, so a list on a screen that is
        // not showing reads as empty.
        if (!list.isShown()) {
            return names;
        }
        // Only attached child views are read, i.e. the rows the RecyclerView has laid out, not the
        // adapter's full count.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.account_heading));
        }
        return names;
    }

    private static void tapRow(AppDriver app, String name) {
        RecyclerView list = app.view(R.id.accounts_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.account_heading))) {
                row.performClick();
                app.settle();
                return;
            }
        }
        // The failure message lists the rows that were found, so a mismatch in names is visible.
        throw new AssertionError("no row " + name + " in " + rows(app));
    }

    /** Taps a view the screen shows. */
    private static void tap(AppDriver app, int id) {
        // Checks visibility first so a click on a hidden view cannot pass unnoticed; the message
        // names the view by its resource entry name.
        assertTrue(app.activity.getResources().getResourceEntryName(id) + " is not shown", app.view(id).isShown());
        app.click(id);
    }

    private static void openAccounts(AppDriver app) {
        tap(app, R.id.swap_account_welcome);
        // Waits for both the fragment and at least one row, since the rows fill in after the
        // fragment appears.
        app.waitFor(() -> app.current() instanceof AccountsFragment && !rows(app).isEmpty());
    }

    @Test
    public void listShowsStoredAccountsRefreshedFromTheServerAndFilteredBySearch() {
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123");
        app.signIn("tom@school.example", "tom123");
        LocalUser nina = TalvonixApp.getComponent().getLocalUser("nina@home.example");
        nina.setName("Nina Oldname");
        // Overwrites one stored name directly through the DAO, so seeing the server's name in the
        // list below proves the list was refreshed from the server.
        LocalUserDao.getInstance(app.activity).save(nina);

        openAccounts(app);
        app.waitFor(() -> rows(app).contains("Nina Home"));
        // Refreshing replaces rows rather than adding them, so there are still two.
        assertEquals(2, rows(app).size());

        ((SearchView) app.view(R.id.search_account)).setQuery("NEW", false);
        app.settle();
        // The upper-case query matches a name that has those letters in mixed case, so the search
        // ignores case; the other account's name does not contain them.
        assertEquals(Arrays.asList("Tom Newman"), rows(app));
        ((SearchView) app.view(R.id.search_account)).setQuery("x", false);
        app.settle();
        assertTrue(rows(app).isEmpty());
        // A query that matches nothing empties the list and shows the no-result view instead.
        assertEquals(View.VISIBLE, app.view(R.id.accounts_search_no_result_found).getVisibility());
    }

    @Test
    public void tappingTheActiveAccountOpensItAndALowLevelOneLogsInForSelecting() {
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123");
        app.signIn("tom@school.example", "tom123");
        openAccounts(app);
        tapRow(app, "Tom Newman");
        app.waitFor(() -> app.current() instanceof UserFragment);
        // Tapping the selected account opens its user screen, with the logout button shown.
        assertTrue(app.view(R.id.user_logout_button).isShown());
        app.activity.onBackPressed();
        // Back returns to the list, which loads its rows again, so the wait checks for rows once
        // more.
        app.waitFor(() -> app.current() instanceof AccountsFragment && !rows(app).isEmpty());

        tapRow(app, "Nina Home");
        // The other account has a low security level, so the tap opens its parent screen directly,
        // without asking for credentials.
        app.waitFor(() -> app.current() instanceof ParentFragment);
        tap(app, R.id.user_select_button);
        app.waitFor(() -> app.current() instanceof WelcomeFragment);

        // Selecting switches the key to that account's (p2) and retitles both the toolbar and
        // Welcome's heading.
        assertEquals("p2", TalvonixApp.getComponent().getSelectedUserKey());
        assertEquals("Nina Home", app.text(R.id.sl_title));
        assertEquals("Nina Home", app.text(R.id.user_heading));
    }

    @Test
    public void tappingAHighLevelAccountAsksForItsStoredEmailAndPassword() {
        AppDriver app = AppDriver.start();
        // This account signs in with the high parent security level chosen, so tapping it later
        // asks for its credentials.
        app.signIn("parent@home.example", "parent123", R.id.high_parent_sec_level);
        app.signIn("teacher@school.example", "teach123");
        openAccounts(app);

        tapRow(app, "Paula Page");
        app.waitFor(() -> app.dialog() instanceof SecurityLevelDialog);
        app.type(R.id.input_email_security_level, "paula@home.example");
        app.type(R.id.input_password_security_level, "parent123");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // An email that differs from the stored one, even with the right password, is refused: the
        // dialog shows its error.
        assertEquals(View.VISIBLE, app.view(R.id.error_message_security_level).getVisibility());
        // The refusal leaves the selection on the account signed in last.
        assertEquals("t1", TalvonixApp.getComponent().getSelectedUserKey());

        app.type(R.id.input_email_security_level, "parent@home.example");
        app.type(R.id.input_password_security_level, "parent123");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor(() -> app.current() instanceof UserFragment);
        tap(app, R.id.user_select_button);
        app.waitFor(() -> app.current() instanceof WelcomeFragment);
        // After correct credentials and select, the high-level account (p1) becomes selected.
        assertEquals("p1", TalvonixApp.getComponent().getSelectedUserKey());
        assertEquals("Paula Page", app.text(R.id.sl_title));
    }

    @Test
    public void removingTheActiveAccountDeletesItAndFallsBackToGuest() {
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123");
        app.signIn("tom@school.example", "tom123");
        openAccounts(app);

        tap(app, R.id.remove_account_btn);
        // Remove mode shows a second list of rows; only the active account's row is clicked to
        // mark it.
        RecyclerView checks = app.view(R.id.accs_list);
        for (int i = 0; i < checks.getChildCount(); i++) {
            View row = checks.getChildAt(i);
            if ("Tom Newman".equals(text(row, R.id.remove_acc_heading))) {
                row.performClick();
            }
        }
        // Confirming deletes the marked account. Because it was the active one, the selected key
        // is cleared and the title falls back to guest, while the other account stays listed.
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        AccountProvider accounts = TalvonixApp.getComponent();
        assertNull(accounts.getLocalUser("tom@school.example"));
        assertTrue(android.text.TextUtils.isEmpty(accounts.getSelectedUserKey()));
        assertEquals(Arrays.asList("Nina Home"), rows(app));
        assertEquals(app.activity.getString(R.string.guest_title), app.text(R.id.sl_title));
    }

    @Test
    public void loggingOutOnTheUserScreenReturnsToGuest() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        // The task count shows while an account is signed in; the check below expects it hidden
        // once the user is back to guest.
        assertEquals(View.VISIBLE, app.view(R.id.count_tasks).getVisibility());
        tap(app, R.id.user_layout);
        // The second condition rules out Welcome, so the wait ends only once the account's own
        // user screen has replaced it.
        app.waitFor(() -> app.current() instanceof UserFragment && !(app.current() instanceof WelcomeFragment));
        tap(app, R.id.user_logout_button);
        app.waitFor(() -> app.current() instanceof WelcomeFragment);

        assertTrue(android.text.TextUtils.isEmpty(TalvonixApp.getComponent().getSelectedUserKey()));
        assertEquals(app.activity.getString(R.string.guest_title), app.text(R.id.sl_title));
        assertEquals(View.GONE, app.view(R.id.count_tasks).getVisibility());
        // Welcome's heading no longer shows the signed-out account's name.
        assertFalse(app.text(R.id.user_heading).contains("Paula"));
    }
}
