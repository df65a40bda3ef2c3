/*
 * Checks the options menu on the account screens for each account type: which items show, how
 * portal links open, and log out. Portal links are checked by removing the query and comparing the
 * rest with the prefix plus a key. The session guid and account are then read from the g and u
 * parameters. Custom-tab handling is tested by registering a browser activity and a tabs service
 * with the shadow package manager before the menu item is clicked.
 */
package talvonix.android.fragments.user.menu2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.storage.SessionPrefs;

/** The options menu of the account screens, per account type: portal links, log out (upgrade: SubscriptionsTest). */
@RunWith(RobolectricTestRunner.class)
public class UserMenuFragmentTest {

    /**
     * Prefix of every portal link; the link key is appended directly after the final slash.
     */
    private static final String PORTAL = "https://www.edu-portal.example/app/redirect/key/";

    /**
     * An item missing from the menu or hidden both count as not shown.
     */
    private static boolean shows(Menu menu, int id) {
        return menu.findItem(id) != null && menu.findItem(id).isVisible();
    }

    /** The portal's redirect link for the key, with the device's session (g) and the account (u). */
    private static void assertLink(Uri link, String key, String u) {
        // clearQuery removes g and u, so what remains must equal the prefix plus the key exactly.
        assertEquals(PORTAL + key, link.buildUpon().clearQuery().toString());
        assertEquals(SessionPrefs.getPref("guid_key"), link.getQueryParameter("g"));
        assertEquals(u, link.getQueryParameter("u"));
    }

    @Test
    public void guestMenuOpensItsPortalLinkInTheBrowser() {
        AppDriver app = AppDriver.start();
        app.settle();
        Menu menu = app.menu();
        // A guest menu has three items, and log out is not among the visible ones.
        assertEquals(3, menu.size());
        assertFalse(shows(menu, R.id.action_log_out));

        app.clickMenuItem(R.id.action_faq);

        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // With no package set, the view intent goes to whichever browser the system picks; a
        // guest's u is empty.
        assertNull(started.getPackage());
        assertLink(started.getData(), "faq", "");
    }

    @Test
    public void portalLinkOpensInACustomTabWhenABrowserServesThem() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        // A browser activity for web links plus a custom tabs service in the same package makes
        // the app open the link in that package with a session extra.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app.activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "org.example.browser";
        tabs.serviceInfo.name = "org.example.browser.Tabs";
        shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("org.example.browser"), tabs);

        app.clickMenuItem(R.id.action_parent_results);

        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("org.example.browser", started.getPackage());
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        assertLink(started.getData(), "parent-results", "p1");
    }

    @Test
    public void logOutLeavesAGuest() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");

        app.clickMenuItem(R.id.action_log_out);
        app.waitFor(() -> "Guest".equals(app.text(R.id.user_heading)));
        // Log out clears the selected account and returns to the guest's title, access text and
        // three-item menu.
        assertEquals("", SessionPrefs.getPref("selected_acc_u_key"));
        assertEquals(app.activity.getString(R.string.guest_title), app.text(R.id.sl_title));
        assertEquals("Limited basic access", app.text(R.id.access_level_welcome));
        assertEquals(3, app.menu().size());
    }

    @Test
    public void menuFollowsTheAccountType() {
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        Menu teacher = app.menu();
        assertTrue(shows(teacher, R.id.action_teacher_add_class));
        assertFalse(shows(teacher, R.id.action_upgrade));

        // Signing in again switches the account; the menu is read afresh because its items follow
        // the new account type.
        app.signIn("sam", "sam123");
        Menu student = app.menu();
        assertTrue(shows(student, R.id.action_student_rewards));
        assertTrue(shows(student, R.id.action_upgrade));
        assertFalse(shows(student, R.id.action_teacher_add_class));
    }
}
