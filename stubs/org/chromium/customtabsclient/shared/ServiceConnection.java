package org.chromium.customtabsclient.shared;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

/**
 * Stand-in for the custom-tabs-client "shared" ServiceConnection (not served by any registry): a
 * CustomTabsServiceConnection that passes connect and disconnect on to its callback.
 */
public class ServiceConnection extends CustomTabsServiceConnection {
    /**
     * Held strongly here. The library's class keeps only a weak reference to the callback and
     * skips calling it once it has been collected.
     */
    private final ServiceConnectionCallback callback;

    public ServiceConnection(ServiceConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        callback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        callback.onServiceDisconnected();
    }
}
