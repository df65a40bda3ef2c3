/*
 * Opens a task's activities, either from the task details screen or from an outcome in the
 * Resources tab, and checks what the app starts for each kind. A PDF goes to a chooser, or to a
 * store page when no viewer is registered; a web page goes to a custom tab; a locked activity goes
 * to SubscriptionsFragment or VideoPlayFragment depending on the account. Each test signs in on a
 * fresh AppDriver, reaches the task through TaskScreens, and registers any apps its path needs
 * with Robolectric's package manager before tapping a row. Started intents are taken from the
 * shadow activity's queue, and server() confirms the recorded result. The h1000dp screen leaves
 * room for rows to be laid out, which tapRow needs.
 */
package talvonix.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.fragments.tasks.TaskScreens.openTasksTab;
import static talvonix.android.fragments.tasks.TaskScreens.server;
import static talvonix.android.fragments.tasks.TaskScreens.tapRow;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;
import android.widget.VideoView;

import com.google.gson.JsonElement;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.dialogs.ProgressDialogFragment;
import talvonix.android.fragments.browser.VideoPlayFragment;
import talvonix.android.fragments.resources.ResourcesMainFragment;
import talvonix.android.fragments.resources.outcome.OutcomeFragment;
import talvonix.android.fragments.resources.toc.TocFragment;
import talvonix.android.fragments.tasks.particular.TaskDetailsFragment;
import talvonix.android.fragments.upgrade.SubscriptionsFragment;
import talvonix.android.storage.SessionPrefs;

/** Opening an activity from a task's details or an outcome: PDF, video, web page, and the premium lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OpenActivityTest {

    /** Signs in and opens the task with the heading from the tasks tab (a student's list or a parent's/teacher's). */
    private static AppDriver taskOf(String login, String password, int listId, String heading) {
        // tasks_list holds a student's tasks and tasks_set_list holds a parent's or teacher's. The
        // wait checks the heading as well as the fragment type, so details of some other task do
        // not satisfy it.
        AppDriver app = AppDriver.start();
        app.signIn(login, password);
        openTasksTab(app);
        tapRow(app, listId, R.id.student_task_heading, heading);
        app.waitFor(() -> app.current() instanceof TaskDetailsFragment && heading.equals(app.text(R.id.student_task_heading)));
        return app;
    }

    /**
     * A one-element array lets the lambda hand back the intent it pulled, since a lambda cannot
     * assign a local. getNextStartedActivity removes the intent from the queue, so each call
     * returns the next start.
     */
    private static Intent nextStarted(AppDriver app) {
        Intent[] started = new Intent[1];
        app.waitFor(() -> (started[0] = shadowOf(app.activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ShadowPackageManager device(AppDriver app) {
        return shadowOf(app.activity.getPackageManager());
    }

    /**
     * Requests the task's details with showCompleted false, so the ids returned are the activities
     * not yet done; for example, ["a8"] once the worksheet's result is recorded.
     */
    private static List<String> activitiesLeft(String u, String taskKey) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement a : server("user-task-details", "{\"u\":\"" + u + "\",\"taskKey\":\"" + taskKey
                + "\",\"showCompleted\":false}").getAsJsonArray("activities")) {
            ids.add(a.getAsJsonObject().get("activityId").getAsString());
        }
        return ids;
    }

    /** The Resources tab's contents (Maths Year 4, equivalent fractions), its box opened, and the outcome's activities. */
    private static void openOutcome(AppDriver app) {
        app.click(R.id.tab_resources);
        app.waitFor(() -> app.current() instanceof ResourcesMainFragment);
        app.click(R.id.browse_all_button);
        app.waitFor(() -> app.current() instanceof TocFragment);
        // The box row must be tapped first so that its outcome rows appear in the same list; the
        // outcome row then opens OutcomeFragment.
        tapRow(app, R.id.toc_boxes_list, R.id.toc_box_name, "Equivalent fractions");
        tapRow(app, R.id.toc_boxes_list, R.id.toc_outcome_name, "Recognise equivalent fractions");
        app.waitFor(() -> app.current() instanceof OutcomeFragment);
    }

    /** Leo opens the "Shape hunt" worksheet: the PDF is downloaded, offered to the viewer, and his result recorded. */
    @Test
    public void pdfIsDownloadedOfferedToTheViewerAndTheResultRecorded() throws Exception {
        AppDriver app = taskOf("leo", "leo123", R.id.tasks_list, "2-D shapes");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The viewer is an activity with an ACTION_VIEW filter for the PDF type that includes
        // CATEGORY_DEFAULT, which Android requires for an implicit startActivity to resolve to it.
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.View");
        device(app).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        device(app).addIntentFilterForActivity(viewer, pdf);

        tapRow(app, R.id.tasks_list, R.id.activity_heading, "Shape hunt");
        // The app wraps the PDF's view intent in a chooser; the file itself is reached through the
        // inner intent's data path.
        Intent chooser = nextStarted(app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Reading the file as US-ASCII is enough to check the PDF header and the file name written
        // in the downloaded content.
        String pdfText = new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.US_ASCII);
        assertTrue(pdfText.startsWith("%PDF"));
        assertTrue(pdfText.contains("(shape-hunt.pdf)"));
        // Waits until no dialog is showing before querying the server. Only a8 then remains for s3
        // on this task, so the opened worksheet was recorded as done.
        app.waitFor(() -> app.dialog() == null);
        assertEquals(List.of("a8"), activitiesLeft("s3", "st-shapes@c1"));
    }

    /** Without a PDF viewer on the device, the store's page of one opens and the toast says so. */
    @Test
    public void withoutAPdfViewerTheStorePageOpens() {
        // No PDF viewer is registered in this test. The app instead starts a view intent for a
        // store details page and shows the no-viewer toast.
        AppDriver app = taskOf("teacher@school.example", "teach123", R.id.tasks_set_list, "2-D shapes");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapRow(app, R.id.tasks_list, R.id.activity_heading, "Shape hunt");
        Intent store = nextStarted(app);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.adobe.reader", store.getDataString());
        assertEquals(app.activity.getString(R.string.no_pdf_viewer_installed), ShadowToast.getTextOfLatestToast());
    }

    /** Paula opens Sam's "Match the fractions" game: a custom tab shows the portal page with her session and u. */
    @Test
    public void webPageOpensInACustomTabWithTheSession() {
        // Registers a browser activity for BROWSABLE http and https view intents, plus a service
        // answering the custom-tabs connection action. With both present, the app builds a custom
        // tab aimed at that package and carrying a session extra.
        AppDriver app = taskOf("parent@home.example", "parent123", R.id.tasks_set_list, "Equivalent fractions");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        device(app).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        device(app).addIntentFilterForActivity(browser, web);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        device(app).addServiceIfNotPresent(tabs);
        device(app).addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));

        tapRow(app, R.id.tasks_list, R.id.activity_heading, "Match the fractions");
        Intent tab = nextStarted(app);
        assertEquals("org.example.browser", tab.getPackage());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The page URI carries the session guid from SessionPrefs as g and the parent account's u
        // (p1) as u.
        Uri page = tab.getData();
        assertEquals("https", page.getScheme());
        assertEquals("www.edu-portal.example", page.getHost());
        assertEquals("/play/match-fractions", page.getPath());
        assertEquals(SessionPrefs.getPref("guid_key"), page.getQueryParameter("g"));
        assertEquals("p1", page.getQueryParameter("u"));
    }

    /** Paula (not premium) taps the locked "Fractions explained": Subscriptions opens, for the activity's lock. */
    @Test
    public void lockedActivitySendsANonPremiumAccountToSubscriptions() {
        // For an account without premium, the tap opens SubscriptionsFragment with a RequestBanner
        // argument holding the account's u and the lock call and key. The null next-started check
        // proves nothing was launched outside the app.
        AppDriver app = taskOf("parent@home.example", "parent123", R.id.tasks_set_list, "Equivalent fractions");
        tapRow(app, R.id.tasks_list, R.id.activity_heading, "Fractions explained");
        app.waitFor(() -> app.current() instanceof SubscriptionsFragment);
        RequestBanner banner = (RequestBanner) app.current().getArguments().getSerializable("request_banner_bundle_key");
        assertEquals("p1", banner.getU());
        assertEquals("/app/upgrade-banner", banner.getLockCall());
        assertEquals("premiumActivity", banner.getLockCallKey());
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    /**
     * Tessa (premium) opens the locked "Fractions explained" from its outcome: it plays in the video screen. Back on it
     * after another tab, the screen waits for the player again; when playback fails, its progress closes.
     */
    @Test
    public void lockedVideoPlaysForPremiumAndAPlaybackErrorClosesItsProgress() {
        // The premium teacher account opens the same locked activity from the outcome list. The
        // wait requires no dialog, meaning the progress dialog has closed, and the VideoView's URI
        // is read from its shadow.
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        openOutcome(app);
        tapRow(app, R.id.outcome_activity_list, R.id.activity_heading, "Fractions explained");
        app.waitFor(() -> app.current() instanceof VideoPlayFragment && app.dialog() == null);
        assertEquals("https://www.edu-portal.example/video/fractions.mp4",
                shadowOf((VideoView) app.view(R.id.video_player)).getVideoURIString());

        // Leaving for the accounts tab and coming back reopens the video screen, which shows its
        // progress dialog again while the player prepares.
        app.click(R.id.tab_accounts);
        app.click(R.id.tab_resources);
        app.waitFor(() -> app.current() instanceof VideoPlayFragment && app.dialog() instanceof ProgressDialogFragment);
        // Invoking the error listener that the screen set on the VideoView stands in for a
        // playback failure. Settling lets the fragment transactions run, after which the progress
        // tag is gone and an InfoDialog shows the play-error message.
        shadowOf((VideoView) app.view(R.id.video_player)).getOnErrorListener().onError(null, 1, 0);
        app.settle();
        assertNull(app.activity.getSupportFragmentManager().findFragmentByTag("progress_dialog_tag"));
        assertTrue(app.dialog() instanceof InfoDialog);
        assertEquals(app.activity.getString(R.string.error_play_video_message), app.text(android.R.id.message));
    }
}
