/*
 * A Robolectric test that signs in as a student and opens the student's own screen from Welcome's
 * header. It waits until the avatar has been loaded, checks the name, username and hidden task
 * button, then logs out. After logout the app is back on Welcome with guest-level access and no
 * selected account.
 */
package talvonix.android.fragments.user.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.storage.SessionPrefs;

/** A student's own screen: its name, username and avatar, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class StudentFragmentTest {

    @Test
    public void studentScreenShowsTheAccountAndLogsOut() {
        AppDriver app = AppDriver.start();
        // Signs in with a student's username rather than an email address.
        app.signIn("sam", "sam123");
        app.click(R.id.user_layout);
        // the student's own avatar, loaded from its address (Picasso's drawable replaces the placeholder)
        app.waitFor(() -> app.current() instanceof StudentFragment && ((ImageView) app.view(R.id.user_icon))
                .getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        assertEquals("Sam Page", app.text(R.id.user_heading));
        assertEquals("sam", app.text(R.id.user_subheading));
        // The open-task button stays GONE on a student's own screen.
        assertEquals(View.GONE, app.view(R.id.open_task_btn).getVisibility());
        assertTrue(app.view(R.id.user_logout_button).isShown());

        app.click(R.id.user_logout_button);
        app.waitFor(() -> app.current() instanceof WelcomeFragment);
        app.settle();
        // After logout, Welcome shows the guest access text again.
        assertEquals("Limited basic access", app.text(R.id.access_level_welcome));
        // Logout empties the selected-account key in SessionPrefs rather than leaving the old key.
        assertEquals("", SessionPrefs.getPref("selected_acc_u_key"));
    }
}
