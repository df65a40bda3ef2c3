/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived copies
 * the title, paragraph, icon and url entries into an ApiNews. sendNotification then shows its
 * title and paragraph in a notification, and tapping it opens MainActivity at the alerts URI.
 */
package talvonix.android.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import talvonix.android.R;
import talvonix.android.activities.MainActivity;
import talvonix.android.api.models.ApiNews;
import talvonix.android.logging.Logger;

public class TalvoNixFirebaseMessagingService extends FirebaseMessagingService {
    private static final Logger logger = Logger.forClass(null);

    /**
     * A key missing from the data map leaves that field null, since Map.get returns null for it.
     */
    private ApiNews buildNews(Map<String, String> data) {
        return new ApiNews.Builder()
                .title(data.get("title"))
                .paragraph(data.get("paragraph"))
                .icon(data.get("icon"))
                .url(data.get("url"))
                .build();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ApiNews news = buildNews(remoteMessage.getData());
        sendNotification(news);
    }

    private void sendNotification(ApiNews news) {
        logger.info("TalvoNixGcmListenerService: sendNotification: pushMessage = " + news.toString());
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("talvonix://alerts"));
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of its task instead
        // of stacking a new one; that instance gets the intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.notif_small_icon)
                .setColor(getBaseContext().getResources().getColor(R.color.notif_bg_color))
                .setContentTitle(news.getTitle())
                .setContentText(news.getParagraph())
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new message replaces the notification currently shown rather
        // than adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
