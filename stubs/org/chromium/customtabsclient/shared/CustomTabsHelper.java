package org.chromium.customtabsclient.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsService;

import java.util.List;

/**
 * Stand-in for the custom-tabs-client "shared" CustomTabsHelper (not served by any registry): finds
 * a browser on the device that serves Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * The package of the default browser if it serves Custom Tabs, else of the first browser that
     * does, else null.
     */
    public static String getPackageNameToUse(Context context) {
        // The custom-tabs-client helper caches its answer in a static field and, when the default
        // browser doesn't qualify, prefers Chrome's stable, beta, dev and local builds. This one
        // looks everything up again on each call and takes the first browser that qualifies.
        PackageManager pm = context.getPackageManager();
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultBrowser = pm.resolveActivity(browse, 0);
        if (defaultBrowser != null && defaultBrowser.activityInfo != null
                && servesCustomTabs(pm, defaultBrowser.activityInfo.packageName)) {
            return defaultBrowser.activityInfo.packageName;
        }
        List<ResolveInfo> browsers = pm.queryIntentActivities(browse, 0);
        for (ResolveInfo info : browsers) {
            if (info.activityInfo != null && servesCustomTabs(pm, info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    private static boolean servesCustomTabs(PackageManager pm, String packageName) {
        Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
        return pm.resolveService(service, 0) != null;
    }
}
