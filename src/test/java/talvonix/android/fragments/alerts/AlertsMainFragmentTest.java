/*
 * Checks the alerts tab and its unread badge through AppDriver. newsShown is a polling condition
 * for waitFor. It stays false until the alerts fragment is current and both the adapter count and
 * the laid-out child count equal the expected number, which is what makes row's view holders safe
 * to read afterwards. The tests cover row text, dates and per-row background colours, the view
 * intent a tap starts, and how the badge count follows a sign-in, a resume and reading the news.
 */
package talvonix.android.fragments.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.AppDriver.text;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.storage.SessionPrefs;

/** The alerts tab (news of the active account) and the alerts badge, against the school server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertsMainFragmentTest {

    private static View row(AppDriver app, int position) {
        RecyclerView list = app.view(R.id.news_list);
        // Returns the laid-out view of a position. That view is null-safe only after newsShown has
        // held.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean newsShown(AppDriver app, int count) {
        if (!(app.current() instanceof AlertsMainFragment)) {
            return false;
        }
        RecyclerView list = app.view(R.id.news_list);
        // Both counts are compared because the adapter can hold items that have not yet been laid
        // out as children.
        return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
    }

    /** Paula (parent of Sam) sees news 2 (to her) and 1 (to everyone), newest first; a tap opens the item's page. */
    @Test
    public void alertsTabListsTheAccountsNewsAndATapOpensIt() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        app.click(R.id.tab_alerts);
        app.waitFor(() -> newsShown(app, 2));

        View first = row(app, 0);
        assertEquals("Sam finished a game", text(first, R.id.heading_news));
        assertEquals("Sam played Match the fractions.", text(first, R.id.message_news));
        assertEquals("11 Jan 2025 16:25", text(first, R.id.date_news));
        // The background is a ColorDrawable with alpha 187 over a colour of its own for each row.
        assertEquals(Color.argb(187, 0x15, 0x65, 0xC0), ((ColorDrawable) first.getBackground()).getColor());
        View second = row(app, 1);
        assertEquals("Welcome to TalvoNix", text(second, R.id.heading_news));
        assertEquals("06 Jan 2025 08:00", text(second, R.id.date_news));
        assertEquals(Color.argb(187, 0x2E, 0x7D, 0x32), ((ColorDrawable) second.getBackground()).getColor());

        first.performClick();
        app.settle();
        // The tap does not navigate inside the app. It starts an activity, whose intent the shadow
        // activity records.
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri page = opened.getData();
        assertEquals("www.edu-portal.example", page.getHost());
        assertEquals(java.util.Arrays.asList("news", "sam-result"), page.getPathSegments());
        // The page carries the session's stored guid_key as its g parameter.
        assertEquals(SessionPrefs.getPref("guid_key"), page.getQueryParameter("g"));
    }

    /**
     * The guest's badge counts the one news to everyone. After Leo (student in class 4B, news 1 and 3 unread) signs
     * in, resuming shows his 2. Once the alerts tab has shown them they are read, and a tab switch hides the badge.
     */
    @Test
    public void alertsBadgeCountsUnreadNewsAndHidesWhenNoneAreLeft() {
        AppDriver app = AppDriver.start();
        TextView badge = app.view(R.id.count_alerts);
        app.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        app.signIn("leo", "leo123");
        // The badge is re-read on resume, so the test pauses and resumes the activity instead of
        // only waiting after the sign-in.
        app.controller.pause().resume();
        app.waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        app.click(R.id.tab_alerts);
        app.waitFor(() -> newsShown(app, 2));
        app.click(R.id.tab_resources);
        // The badge hides only after leaving the tab in which the news was shown.
        app.waitFor(() -> badge.getVisibility() == View.GONE);
        assertTrue(((RadioButton) app.view(R.id.tab_resources)).isChecked());
    }
}
