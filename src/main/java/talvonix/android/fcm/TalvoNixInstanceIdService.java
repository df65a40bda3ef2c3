/*
 * Handles a Firebase token refresh. A non-empty token is saved through the app component, and the
 * token is then posted on the default EventBus as a PushTokenEvent.
 */
package talvonix.android.fcm;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.greenrobot.eventbus.EventBus;

import talvonix.android.TalvonixApp;
import talvonix.android.logging.Logger;
import talvonix.android.models.PushTokenEvent;

public class TalvoNixInstanceIdService extends FirebaseInstanceIdService {
    private static Logger logger = Logger.forClass(null);

    private void storeTokenLocally(String refreshedToken) {
        logger.info("TalvoNixInstanceIdService: storeTokenLocally: refreshedToken - " + refreshedToken);
        if (!TextUtils.isEmpty(refreshedToken)) {
            TalvonixApp.getComponent().savePushToken(refreshedToken);
        }
    }

    private void postTokenEvent(String refreshedToken) {
        EventBus.getDefault().post(new PushTokenEvent(refreshedToken));
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        storeTokenLocally(refreshedToken);
        // The event is posted even when the token is null or empty and was not stored, so
        // subscribers must handle that case.
        postTokenEvent(refreshedToken);
    }
}
