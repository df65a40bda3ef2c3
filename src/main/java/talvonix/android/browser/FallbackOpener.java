/*
 * Opens the URI with a plain ACTION_VIEW intent started from the given activity, serving as the
 * handler CustomTabsHelper.launch calls when no Custom Tabs package is found.
 */
package talvonix.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FallbackOpener implements CustomTabsHelper.Fallback {

    @Override
    public void open(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
