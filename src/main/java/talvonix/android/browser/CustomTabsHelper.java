package talvonix.android.browser;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;

import org.chromium.customtabsclient.shared.ServiceConnection;
import org.chromium.customtabsclient.shared.ServiceConnectionCallback;

import talvonix.android.logging.Logger;

public class CustomTabsHelper implements ServiceConnectionCallback {
    private static Logger log = Logger.forClass(null);

    // Opens the URI in a Custom Tab, or hands it to the fallback when no Custom Tabs browser is found
    public static void launch(Activity activity, CustomTabsIntent intent, Uri uri, Fallback fallback) {

        String packageName = org.chromium.customtabsclient.shared.CustomTabsHelper.getPackageNameToUse(activity);

        // With no fallback given, a missing browser means the URI is silently not opened.
        if (packageName == null) {
            if (fallback != null) {
                fallback.open(activity, uri);
            }
        } else {
            // Pinning the package sends the URI to that browser only, so no other app can take it.
            intent.intent.setPackage(packageName);

            intent.launchUrl(activity, uri);
        }
    }

    private CustomTabsServiceConnection connection;
    private CustomTabsClient client;
    private CustomTabsSession session;
    private ConnectionCallback callback;

    // Called when the Custom Tabs service disconnects
    @Override
    public void onServiceDisconnected() {
        // connection is kept, so a later unbind still releases the binding.
        client = null;
        session = null;

        if (callback != null) {
            callback.onDisconnected();
        }
    }

    public void unbind(Activity activity) {
        // Does nothing if bind never made a connection, so calling it twice has no further effect.
        if (connection != null) {
            activity.unbindService(connection);

            client = null;
            session = null;
            connection = null;
        }
    }

    // Called when the Custom Tabs service connects; warms up the browser
    @Override
    public void onServiceConnected(CustomTabsClient client) {
        this.client = client;
        this.client.warmup(0L);

        if (callback != null) {
            callback.onConnected();
        }
    }

    public void bind(Activity activity) {
        // An existing connection means already bound, even while not (or no longer) connected, so
        // no second binding is made.
        if (connection != null) {
            return ;
        }

        String packageName = org.chromium.customtabsclient.shared.CustomTabsHelper.getPackageNameToUse(activity);

        if (packageName == null) {
            return ;
        }

        connection = new ServiceConnection(this);

        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    public interface Fallback {
        void open(Activity activity, Uri uri);
    }

    public interface ConnectionCallback {
        void onConnected();
        void onDisconnected();
    }
}
