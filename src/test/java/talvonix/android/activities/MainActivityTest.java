/*
 * Drives the main activity through AppDriver and checks the shell's navigation by four signals:
 * the current fragment, which tab radio button is checked, the toolbar's navigation icon, and
 * whether the activity is finishing. Every test begins with AppDriver.start(), which leaves the
 * app on Welcome as a guest. The private helpers deliver a link through the activity controller,
 * press back, tap the toolbar's up arrow, or let both wall and looper time pass. Each helper ends
 * by settling or idling the main looper, so fragment transactions and toasts have run before
 * anything is asserted.
 */
package talvonix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.alerts.AlertsMainFragment;
import talvonix.android.fragments.resources.ResourcesMainFragment;
import talvonix.android.fragments.tasks.main.TaskMainFragment;
import talvonix.android.fragments.welcome.WelcomeFragment;

/** The shell's jobs: the start on the accounts tab, the tab buttons, back and up, and the talvonix:// links. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheAccountsTabAsAGuest() {
        AppDriver app = AppDriver.start();

        assertTrue(app.current() instanceof WelcomeFragment);
        assertTrue(((RadioButton) app.view(R.id.tab_accounts)).isChecked());
        // The splash's full screen is over: app bar and tab bar show, titled for a guest.
        assertEquals(View.VISIBLE, app.view(R.id.app_bar).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.radio_group).getVisibility());
        assertEquals(app.activity.getString(R.string.guest_title), app.text(R.id.sl_title));
        assertEquals(app.activity.getString(R.string.limited_basic_welcome), app.text(R.id.access_level_welcome));
        assertEquals(View.VISIBLE, app.view(R.id.add_account_btn_welcome).getVisibility());
        // A guest has no account to log out of or select on Welcome.
        assertEquals(View.GONE, app.view(R.id.user_buttons_switcher).getVisibility());
        // A tab root has no navigation icon; the up arrow appears only once a screen is pushed, as
        // the next test shows.
        assertNull(toolbar(app).getNavigationIcon());
    }

    @Test
    public void eachTabButtonShowsItsRootScreen() {
        AppDriver app = AppDriver.start();

        app.click(R.id.tab_resources);
        assertTrue(app.current() instanceof ResourcesMainFragment);
        app.click(R.id.tab_tasks);
        assertTrue(app.current() instanceof TaskMainFragment);
        app.click(R.id.tab_alerts);
        assertTrue(app.current() instanceof AlertsMainFragment);
        app.click(R.id.tab_accounts);
        assertTrue(app.current() instanceof WelcomeFragment);
        // Checking one tab button unchecks the one checked before.
        assertFalse(((RadioButton) app.view(R.id.tab_alerts)).isChecked());

        // A tab keeps its stack while another shows; tapping the selected tab again goes back to its root.
        app.click(R.id.add_account_btn_welcome);
        assertTrue(app.current() instanceof AddAccountFragment);
        app.click(R.id.tab_alerts);
        app.click(R.id.tab_accounts);
        // Returning to the accounts tab restores the pushed AddAccount screen instead of
        // rebuilding Welcome.
        assertTrue(app.current() instanceof AddAccountFragment);
        // A second click on the tab that is already checked pops back to its root.
        app.click(R.id.tab_accounts);
        assertTrue(app.current() instanceof WelcomeFragment);
    }

    @Test
    public void backAndUpPopAPushedScreenAndBackAtARootAsksForASecondPress() {
        AppDriver app = AppDriver.start();

        app.click(R.id.add_account_btn_welcome);
        assertTrue(app.current() instanceof AddAccountFragment);
        assertNotNull(toolbar(app).getNavigationIcon());
        tapUp(app);
        assertTrue(app.current() instanceof WelcomeFragment);
        assertNull(toolbar(app).getNavigationIcon());

        app.click(R.id.add_account_btn_welcome);
        back(app);
        assertTrue(app.current() instanceof WelcomeFragment);
        // With a pushed screen, back pops it and does not start the exit prompt or finish the
        // activity.
        assertFalse(app.activity.isFinishing());

        // At a root, the first press only asks; one more press 2 s later asks again; a press within 2 s exits.
        String ask = app.activity.getString(R.string.back_pressed_message);
        // Resetting clears the record of the latest toast, so the assertion below can only see a
        // toast raised by this press.
        ShadowToast.reset();
        back(app);
        assertEquals(ask, ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
        // 2100 ms is 100 ms past the 2 s window: the first press happened at t, so a press at
        // t+2100 falls outside t+2000 and only asks again.
        pass2100ms();
        ShadowToast.reset();
        back(app);
        assertEquals(ask, ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
        // This press comes at once after the previous ask, well inside 2 s, so it finishes the
        // activity.
        back(app);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void eachLinkSelectsItsTab() {
        AppDriver app = AppDriver.start();

        assertTrue(open(app, "talvonix://resources") instanceof ResourcesMainFragment);
        assertTrue(((RadioButton) app.view(R.id.tab_resources)).isChecked());
        assertTrue(open(app, "talvonix://tasks") instanceof TaskMainFragment);
        assertTrue(open(app, "talvonix://alerts") instanceof AlertsMainFragment);
        // Coming back from the browser selects nothing: the screen stays.
        assertTrue(open(app, "talvonix://dismiss-browser") instanceof AlertsMainFragment);
        // The alerts tab stays checked because dismiss-browser leaves the screen as it was.
        assertTrue(((RadioButton) app.view(R.id.tab_alerts)).isChecked());
        assertTrue(open(app, "talvonix://accounts") instanceof WelcomeFragment);
        assertTrue(((RadioButton) app.view(R.id.tab_accounts)).isChecked());
        assertFalse(((RadioButton) app.view(R.id.tab_alerts)).isChecked());
    }

    /** Delivers a link as Android does to the running singleTask activity. */
    private static Fragment open(AppDriver app, String link) {
        // newIntent delivers the intent through onNewIntent on the running instance instead of
        // creating a new activity.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Lets the tab switch the link causes run before current() is read.
        app.settle();
        return app.current();
    }

    /** The activity reads System.currentTimeMillis(): real time passes, and the looper's clock with it. */
    private static void pass2100ms() {
        try {
            // The sleep moves System.currentTimeMillis(), which the activity compares; idleFor
            // moves the looper clock, so delayed messages due in that window also run.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static void back(AppDriver app) {
        // Calls onBackPressed directly, then idles the looper so posted work such as the toast or
        // the fragment pop completes.
        app.activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's up arrow. */
    private static void tapUp(AppDriver app) {
        Toolbar toolbar = toolbar(app);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The up arrow is an ImageButton child without an id here; it is found because it
            // holds the same drawable instance that getNavigationIcon() returns.
            if (child instanceof android.widget.ImageButton
                    && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                app.settle();
                return;
            }
        }
        // Reached when no child shows the navigation icon, which is the case at a tab root.
        throw new AssertionError("no up arrow");
    }

    private static Toolbar toolbar(AppDriver app) {
        return app.view(R.id.sl_toolbar);
    }
}
