/*
 * Robolectric tests for Welcome, the root of the accounts tab, as seen by a guest, a limited
 * account and a premium account. They check which header button is shown, the access-level text,
 * and where it and the add-account button lead. They also check that a curriculum choice survives
 * leaving Welcome and coming back. A signed-in account's choice comes back from the server, while
 * a guest's is kept on the device. The helpers touch the picker before selecting, and always
 * return to Welcome before asserting.
 */
package talvonix.android.fragments.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.api.models.Curriculum;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.upgrade.limit.AddAccountBannerFragment;
import talvonix.android.fragments.user.parent.ParentFragment;

/** Welcome, the accounts tab's root: guest and signed-in header, access status and the curriculum picker. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private static String chosenCurriculum(AppDriver app) {
        // Reads the picker's selected item as a Curriculum and returns its name.
        return ((Curriculum) ((Spinner) app.view(R.id.curriculum_selector_welcome)).getSelectedItem()).getName();
    }

    /** Touches the picker and chooses the option with the name, as a user does in its list. */
    private static void chooseCurriculum(AppDriver app, String name) {
        Spinner picker = app.view(R.id.curriculum_selector_welcome);
        // A touch-down event is sent before the selection changes, so the picker has been touched
        // as in a real choice.
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // There is no break, so if two options share the name the last one wins. A name that is
        // absent leaves the selection unchanged.
        for (int i = 0; i < picker.getCount(); i++) {
            if (((Curriculum) picker.getItemAtPosition(i)).getName().equals(name)) {
                picker.setSelection(i);
            }
        }
        app.settle();
    }

    /** Leaves Welcome for the accounts list and comes back, which loads the options again. */
    private static void leaveAndReturn(AppDriver app) {
        // A signed-in header shows the swap-account button and a guest header shows add-account,
        // so the helper clicks whichever is visible to leave Welcome.
        app.click(app.view(R.id.swap_account_welcome).getVisibility() == View.VISIBLE
                ? R.id.swap_account_welcome : R.id.add_account_btn_welcome);
        // Going back re-creates Welcome, which loads the curriculum options again, so the
        // assertions that follow read reloaded data.
        app.activity.onBackPressed();
        app.waitFor(() -> app.current() instanceof WelcomeFragment);
        app.settle();
    }

    @Test
    public void guestSeesWelcomeTextAndLimitedAccessOpensAddAccountBanner() {
        AppDriver app = AppDriver.start();
        app.settle();

        // The guest's welcome text is a bundled HTML asset loaded into the WebView.
        assertEquals("file:///android_asset/welcome.html",
                shadowOf((WebView) app.view(R.id.description_welcome)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, app.view(R.id.add_account_btn_welcome).getVisibility());
        assertEquals(View.GONE, app.view(R.id.swap_account_welcome).getVisibility());
        assertEquals("Limited basic access", app.text(R.id.access_level_welcome));

        // A guest's access text is clickable and opens the add-account banner.
        app.click(R.id.access_level_welcome);
        assertTrue(app.current() instanceof AddAccountBannerFragment);
        app.activity.onBackPressed();
        app.waitFor(() -> app.current() instanceof WelcomeFragment);
        // After coming back, the add-account button opens AddAccountFragment directly.
        app.click(R.id.add_account_btn_welcome);
        assertTrue(app.current() instanceof AddAccountFragment);
    }

    @Test
    public void signedInHeaderShowsTheAccountAndOpensItsScreen() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        app.settle();

        assertEquals("Paula Page", app.text(R.id.user_heading));
        assertEquals("parent@home.example", app.text(R.id.user_subheading));
        // The header shows an avatar drawable for the signed-in account.
        assertNotNull(((ImageView) app.view(R.id.user_icon)).getDrawable());
        assertEquals(View.GONE, app.view(R.id.add_account_btn_welcome).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.swap_account_welcome).getVisibility());

        // the upgrade link's Subscriptions screen: SubscriptionsTest
        assertEquals("Limited access", app.text(R.id.access_level_welcome));

        app.click(R.id.user_layout);
        assertTrue(app.current() instanceof ParentFragment);
    }

    @Test
    public void premiumAccessHasNoUpgradeLink() {
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123");
        app.settle();

        assertEquals("Premium access", app.text(R.id.access_level_welcome));
        // performClick returns false when no click listener is set, so premium access text has no
        // action.
        assertFalse(app.view(R.id.access_level_welcome).performClick());
        assertTrue(app.current() instanceof WelcomeFragment);
    }

    @Test
    public void chosenCurriculumIsSavedOnTheServer() {
        AppDriver app = AppDriver.start();
        app.signIn("tom@school.example", "tom123");
        app.settle();
        Spinner picker = app.view(R.id.curriculum_selector_welcome);
        // This account is offered two curricula, with the Common Core one selected at first.
        assertEquals(2, picker.getCount());
        assertEquals("United States - Common Core", chosenCurriculum(app));

        chooseCurriculum(app, "England - National Curriculum");
        leaveAndReturn(app);

        // After the reload the server's answer selects the choice that was saved.
        assertEquals("England - National Curriculum", chosenCurriculum(app));
    }

    @Test
    public void guestCurriculumChoiceIsKeptOnTheDevice() {
        AppDriver app = AppDriver.start();
        app.settle();
        // A guest starts with the England curriculum selected.
        assertEquals("England - National Curriculum", chosenCurriculum(app));

        chooseCurriculum(app, "United States - Common Core");
        leaveAndReturn(app);

        // The guest's choice is restored after the reload without any account.
        assertEquals("United States - Common Core", chosenCurriculum(app));
    }
}
