/*
 * Starts the app with startWithoutProviders, so no push token exists, and checks how the splash
 * waits for one. The shared helper waits until the splash raises its retry dialog while still
 * current. One test accepts the dialog and then initialises FirebaseInstanceId; the token refresh
 * that follows must be stored in SessionPrefs and let the splash load and hand over to Welcome.
 * The other test declines and expects the activity to finish.
 */
package talvonix.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvonix.android.AppDriver;
import talvonix.android.fragments.splash.SplashFragment;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.storage.SessionPrefs;

/** The push token: the splash waits for it, and a token refresh stores it and hands it to the splash. */
@RunWith(RobolectricTestRunner.class)
public class TalvoNixInstanceIdServiceTest {

    private static AppDriver startAndWaitForNoTokenDialog() {
        // Without providers no token arrives, so the splash cannot go on and, after its wait,
        // shows the dialog.
        AppDriver app = AppDriver.startWithoutProviders();
        app.waitFor(() -> app.dialog() != null);
        assertTrue(app.current() instanceof SplashFragment);
        assertEquals("The app could not register for notifications. Try again?", app.text(android.R.id.message));
        return app;
    }

    /**
     * With no token the splash loads nothing and asks after 10 s; after "OK" it waits again, and the token refresh
     * that then comes is stored on the device and loads the essentials, so the splash hands over to the accounts tab.
     */
    @Test
    public void theSplashWaitsForThePushTokenAndLoadsTheEssentialsWithIt() {
        AppDriver app = startAndWaitForNoTokenDialog();
        // Nothing has filled guid_key before the token exists.
        assertEquals("", SessionPrefs.getPref("guid_key"));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(app.dialog());

        // Initialising produces the token and its refresh, the event the splash has been waiting
        // for since OK was pressed.
        FirebaseInstanceId.initialize(RuntimeEnvironment.getApplication());
        app.waitFor(() -> app.current() instanceof WelcomeFragment);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The stored token is the same one the instance now reports.
        assertEquals(token, SessionPrefs.getGsmToken());
        // guid_key now holds a value, set by the load that the token started.
        assertNotEquals("", SessionPrefs.getPref("guid_key"));
    }

    /** "Exit" on the no-token dialog closes the app. */
    @Test
    public void exitOnTheNoTokenDialogClosesTheApp() {
        AppDriver app = startAndWaitForNoTokenDialog();
        app.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Declining finishes the activity instead of waiting again.
        assertTrue(app.activity.isFinishing());
    }
}
