/*
 * Posts a messaging-event intent with title and paragraph extras to the app's own package, waits
 * until the NotificationManager shadow holds one notification, and checks its title and text
 * extras. It then fires the notification's content intent. The started intent is read back from
 * the activity's shadow and delivered through the controller's newIntent, as it would reach the
 * running activity, and the test waits for the alerts fragment with its tab checked.
 */
package talvonix.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.fragments.alerts.AlertsMainFragment;

/** A push message delivered to the app, as the Firebase stand-in delivers it. */
@RunWith(RobolectricTestRunner.class)
public class TalvoNixFirebaseMessagingServiceTest {

    /** The message's title and text show in a notification; tapping it brings the app to the alerts tab. */
    @Test
    public void aPushMessageShowsANotificationThatOpensTheAlertsTab() throws PendingIntent.CanceledException {
        AppDriver app = AppDriver.start();
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the event to this app, so the app's messaging service receives it;
        // title and paragraph become the notification's title and text.
        context.startService(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .setPackage(context.getPackageName())
                .putExtra("title", "Class 4B: shapes week")
                .putExtra("paragraph", "Your teacher set 2-D shapes."));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification, since the service handles the event off the test's
        // own call.
        app.waitFor(() -> shadowOf(manager).size() == 1);

        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Class 4B: shapes week", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your teacher set 2-D shapes.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        // Under Robolectric, sending the PendingIntent records the activity intent instead of
        // launching it, so it is picked up here and handed to the activity by hand.
        Intent tapped = shadowOf(app.activity).getNextStartedActivity();
        app.controller.newIntent(tapped);
        app.waitFor(() -> app.current() instanceof AlertsMainFragment);
        assertTrue(((RadioButton) app.view(R.id.tab_alerts)).isChecked());
    }
}
