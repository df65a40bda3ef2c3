package org.chromium.customtabsclient.shared;

import android.support.customtabs.CustomTabsClient;

/**
 * Stand-in for the custom-tabs-client "shared" ServiceConnectionCallback (not served by any
 * registry): told when the browser's Custom Tabs service connects or disconnects.
 */
public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
