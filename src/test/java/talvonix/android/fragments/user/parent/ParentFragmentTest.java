/*
 * Robolectric tests that drive the app through AppDriver as a signed-in parent. Each test starts
 * the app and signs in, then opens the parent screen from Welcome's header and acts on its student
 * list. Tapping a row either logs straight into that student or, at the high security level, first
 * asks for the student's credentials in a dialog. Either way the app moves to
 * InternalStudentFragment and records the student in SessionPrefs. A parent with no students sees
 * an empty-state prompt, and its button starts a view intent carrying the stored guid and the
 * account key.
 */
package talvonix.android.fragments.user.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.AppDriver.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.fragments.user.internal.InternalStudentFragment;
import talvonix.android.storage.SessionPrefs;

/** The parent's screen: its students, logging into one and adding one on the portal (Select: AccountsJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class ParentFragmentTest {

    /** Opens the account's own screen from Welcome's header and waits until its list shows the rows. */
    private static RecyclerView openParentScreen(AppDriver app) {
        app.click(R.id.user_layout);
        // The list is fetched before the wait so the condition polls that same view. It waits for
        // both the fragment switch and at least one laid-out child, because row() only works on
        // positions that already have a bound view holder.
        RecyclerView list = app.view(R.id.students_list);
        app.waitFor(() -> app.current() instanceof ParentFragment && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, and
        // itemView would then throw. Callers must wait for the list to lay out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingAStudentLogsIntoItAndOpensItsScreen() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        RecyclerView list = openParentScreen(app);

        assertTrue(app.view(R.id.user_logout_button).isShown());
        // The adapter's count covers every student of the account, not only the children laid out
        // on screen.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sam Page", text(row(list, 0), R.id.account_heading));
        assertEquals("sam", text(row(list, 0), R.id.account_subheading));
        // At the default security level the username line is shown; the high-level test expects it
        // hidden.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.account_subheading).getVisibility());
        assertEquals("Ella Page", text(row(list, 1), R.id.account_heading));

        // a tap while the list is being updated finds no student, and is ignored
        View first = row(list, 0);
        // notifyDataSetChanged invalidates the adapter positions of bound holders until the next
        // layout. A click on the old row's view therefore resolves to no position, which is how
        // the ignored tap is produced.
        list.getAdapter().notifyDataSetChanged();
        first.performClick();
        // settle runs any posted work, so the check below proves that no screen change was queued.
        app.settle();
        assertTrue(app.current() instanceof ParentFragment);

        // After settle the list has laid out again, so row 1 has a fresh holder with a valid
        // position.
        row(list, 1).performClick();
        app.waitFor(() -> app.current() instanceof InternalStudentFragment);
        app.settle();

        assertEquals("Ella Page", app.text(R.id.user_heading));
        assertEquals("ella", app.text(R.id.user_subheading));
        assertTrue(app.view(R.id.user_logout_button).isShown());
        // The selected student's key in SessionPrefs is the second student's key, matching the
        // tapped row.
        assertEquals("s2", SessionPrefs.getSelectedStudent().getU());
    }

    @Test
    public void highLevelHidesUsernamesAndAsksForTheStudentsLogin() {
        AppDriver app = AppDriver.start();
        // The third argument is the security-level option chosen during sign-in, here the high
        // level for students.
        app.signIn("parent@home.example", "parent123", R.id.high_student_sec_level);
        RecyclerView list = openParentScreen(app);

        // INVISIBLE rather than GONE, so the row keeps the line's space while hiding the username.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.account_subheading).getVisibility());

        row(list, 0).performClick();
        // At this level the tap opens a credentials dialog instead of switching screens.
        app.waitFor(() -> app.dialog() != null);
        app.type(R.id.input_email_security_level, "sam");
        app.type(R.id.input_password_security_level, "wrong1");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The failed login shows a second dialog, told apart from the credentials dialog by its
        // tag, whose message is the server's answer.
        app.waitFor(() -> app.dialog() != null && app.dialog().getTag().equals("bad_response_dialog_tag"));
        assertEquals("Wrong password", app.text(android.R.id.message));

        // Dismisses the error dialog, then taps the same row again to retry with the right
        // password.
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        row(list, 0).performClick();
        app.waitFor(() -> app.dialog() != null);
        app.type(R.id.input_email_security_level, "sam");
        app.type(R.id.input_password_security_level, "sam123");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor(() -> app.current() instanceof InternalStudentFragment);
        app.settle();
        assertEquals("Sam Page", app.text(R.id.user_heading));
        // the password login keeps the student the parent tapped, as the su-login does
        assertEquals("1001", SessionPrefs.getSelectedStudent().getStudentId());
        assertEquals("parent@home.example", SessionPrefs.getSelectedStudent().getMasterUsername());
        assertTrue(app.view(R.id.user_logout_button).isShown());
    }

    @Test
    public void addStudentOpensThePortalLink() {
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123");
        app.click(R.id.user_layout);
        // This account has no students, so the empty-state container appears instead of rows.
        // openParentScreen would wait forever here, because it needs at least one row.
        app.waitFor(() -> app.view(R.id.parent_without_student_container).getVisibility() == View.VISIBLE);

        app.click(R.id.parent_add_student_button);

        // getNextStartedActivity pops the intent Robolectric recorded; no activity is actually
        // launched.
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri link = started.getData();
        // The query is cleared before comparing the base link, so the parameters are checked one
        // by one below, whatever their order.
        assertEquals("https://www.edu-portal.example/app/redirect/key/parent-add-student", link.buildUpon().clearQuery().toString());
        // The g parameter carries the guid stored under guid_key, and u carries the signed-in
        // parent's key.
        assertEquals(SessionPrefs.getPref("guid_key"), link.getQueryParameter("g"));
        assertEquals("p2", link.getQueryParameter("u"));
    }
}
