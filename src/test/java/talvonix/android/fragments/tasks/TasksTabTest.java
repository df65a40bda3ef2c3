/*
 * Covers the tasks tab's ViewFlipper screens: child 0 is the guest prompt, 1 a student's list, and
 * 2 a parent's or teacher's list with a student or class selector. Each test starts a fresh
 * AppDriver, signs in one account, and reads rows through TaskScreens. Some first change the
 * server's data with server(), such as setting results or adding a task, so the app loads that
 * state. The swipe tests check both the list and the server after a task is removed, online and
 * offline. Rebinding a row's icon is exercised by binding a separate StudentTaskAdapter onto a
 * live view holder.
 */
package talvonix.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.fragments.tasks.TaskScreens.openTask;
import static talvonix.android.fragments.tasks.TaskScreens.openTasksTab;
import static talvonix.android.fragments.tasks.TaskScreens.row;
import static talvonix.android.fragments.tasks.TaskScreens.rows;
import static talvonix.android.fragments.tasks.TaskScreens.server;
import static talvonix.android.AppDriver.text;
import static talvonix.android.fragments.tasks.TaskScreens.touch;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.adapters.StudentTaskAdapter;
import talvonix.android.api.models.Task;
import talvonix.android.fragments.accounts.AccountsFragment;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.fragments.resources.toc.TocFragment;
import talvonix.android.fragments.tasks.main.TaskMainFragment;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.storage.SessionPrefs;

/** The tasks tab: the guest's prompt, a student's tasks, a parent's or teacher's tasks (stubs/schoolserver/data.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TasksTabTest {

    /**
     * Returns the index of the flipper's shown child: 0 guest, 1 student, 2 parent or teacher.
     */
    private static int screen(AppDriver app) {
        return ((ViewFlipper) app.view(R.id.task_screens_controller)).getDisplayedChild();
    }

    private static List<String> tasks(AppDriver app, int listId, int count) {
        return rows(app, listId, R.id.student_task_heading, count);
    }

    /**
     * The touch before setSelection makes the spinner treat the change as the user's, as with the
     * switches. Settling lets the selection listener reload the list.
     */
    private static void choose(AppDriver app, int position) {
        Spinner spinner = app.view(R.id.tasks_classes_students_selector);
        touch(spinner);
        spinner.setSelection(position);
        app.settle();
    }

    /**
     * Builds each entry's view from the adapter with getView and reads its spinner_content text,
     * so the names come back in adapter order.
     */
    private static List<String> choices(AppDriver app) {
        Spinner spinner = app.view(R.id.tasks_classes_students_selector);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            names.add(text(spinner.getAdapter().getView(i, null, spinner), R.id.spinner_content));
        }
        return names;
    }

    /** A finger drags the row leftwards across the whole list and lifts off. */
    private static void swipeAway(AppDriver app, int listId, int position) {
        // The drag starts 5px from the list's right edge at the row's vertical centre and makes
        // ten moves 16ms apart, each one tenth of x further left, then lifts at x 0 after 176ms.
        // For a list 400px wide, it starts at 395, steps to 355.5, 316 and so on, and ends at 0.
        RecyclerView list = app.view(listId);
        View row = row(app, listId, position);
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 5;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** With no account on the device the button adds one; once an account was signed out, it leads to the accounts. */
    @Test
    public void guestIsAskedToAddAnAccountOrChooseOne() {
        // With no account on the device, screen 0's button reads "add an account" and opens
        // AddAccountFragment.
        AppDriver app = AppDriver.start();
        openTasksTab(app);
        assertEquals(0, screen(app));
        assertEquals(app.activity.getString(R.string.add_an_account_btn), app.text(R.id.tasks_button));
        app.click(R.id.tasks_button);
        app.waitFor(() -> app.current() instanceof AddAccountFragment);

        // After signing in and logging out, an account exists but none is selected. The same
        // button then reads "log in to an account" and opens AccountsFragment.
        app.signIn("ella", "ella123");
        app.clickMenuItem(R.id.action_log_out);
        app.waitFor(() -> app.current() instanceof WelcomeFragment && TextUtils.isEmpty(SessionPrefs.getPref("selected_acc_u_key")));
        openTasksTab(app);
        assertEquals(0, screen(app));
        assertEquals(app.activity.getString(R.string.task_login_to_an_account), app.text(R.id.tasks_button));
        app.click(R.id.tasks_button);
        app.waitFor(() -> app.current() instanceof AccountsFragment);
    }

    /** Sam has his own task (equivalent fractions) and his class's (2-D shapes), both open: the badge shows 2. */
    @Test
    public void studentSeesTheTasksAndTheirCountAndOpensOne() {
        AppDriver app = AppDriver.start();
        app.signIn("sam", "sam123");
        openTasksTab(app);

        // A student gets screen 1. The badge counts the open tasks, so it shows 2 here.
        assertEquals(1, screen(app));
        assertEquals(List.of("Equivalent fractions", "2-D shapes"), tasks(app, R.id.tasks_list, 2));
        TextView badge = app.view(R.id.count_tasks);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // The gap is measured first. Toggling installs a new adapter, waited for by identity, and
        // the gap must be unchanged, so swapping adapters does not alter the rows' spacing.
        int gap = row(app, R.id.tasks_list, 1).getTop() - row(app, R.id.tasks_list, 0).getBottom();
        RecyclerView.Adapter<?> shown = ((RecyclerView) app.view(R.id.tasks_list)).getAdapter();
        SwitchCompat hideCompleted = app.view(R.id.student_task_toggle);
        touch(hideCompleted);
        hideCompleted.performClick();
        app.waitFor(() -> ((RecyclerView) app.view(R.id.tasks_list)).getAdapter() != shown);
        assertEquals(List.of("Equivalent fractions", "2-D shapes"), tasks(app, R.id.tasks_list, 2));
        assertEquals(gap, row(app, R.id.tasks_list, 1).getTop() - row(app, R.id.tasks_list, 0).getBottom());
        openTask(app, R.id.tasks_list, 1, "2-D shapes");
    }

    /** A row bound again, to a task without an icon, drops the icon of the task it showed before. */
    @Test
    public void aRowBoundAgainToATaskWithoutAnIconShowsNoIcon() {
        AppDriver app = AppDriver.start();
        app.signIn("sam", "sam123");
        openTasksTab(app);
        tasks(app, R.id.tasks_list, 2);
        TextView heading = row(app, R.id.tasks_list, 0).findViewById(R.id.student_task_heading);
        // Waits until row 0's heading carries a start compound drawable, so the rebind below has
        // an icon to clear.
        app.waitFor(() -> heading.getCompoundDrawables()[0] != null);

        // A Task parsed from JSON with only a key and a heading has no icon. Binding it onto row
        // 0's existing holder must clear the earlier icon, not keep it.
        Task bare = new Gson().fromJson("{\"taskKey\":\"k9\",\"heading\":\"No icon\"}", Task.class);
        new StudentTaskAdapter(app.activity, new ArrayList<>(List.of(bare)), true, null)
                .onBindViewHolder(((RecyclerView) app.view(R.id.tasks_list)).findViewHolderForAdapterPosition(0), 0);
        assertEquals("No icon", heading.getText().toString());
        assertNull(heading.getCompoundDrawables()[0]);
    }

    /** Leo has done both activities of "2-D shapes": it is hidden (and not counted) until completed tasks are shown. */
    @Test
    public void completedTasksShowOnlyWhenTheSwitchAllowsThem() throws Exception {
        // Marks both activities of the student's only task (a7 and a8 for s3) done before the app
        // starts. With completed tasks hidden by default, the no-task layout shows and the badge
        // stays hidden.
        server("set-result", "{\"u\":\"s3\",\"activityId\":\"a7\"}");
        server("set-result", "{\"u\":\"s3\",\"activityId\":\"a8\"}");
        AppDriver app = AppDriver.start();
        app.signIn("leo", "leo123");
        openTasksTab(app);
        app.waitFor(() -> app.view(R.id.no_task_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, app.view(R.id.count_tasks).getVisibility());

        SwitchCompat hideCompleted = app.view(R.id.student_task_toggle);
        assertTrue(hideCompleted.isChecked());
        touch(hideCompleted);
        // Once the switch is turned off, the completed task is listed with 100%.
        hideCompleted.performClick();
        assertEquals(List.of("2-D shapes"), tasks(app, R.id.tasks_list, 1));
        assertEquals("100%  completed", text(row(app, R.id.tasks_list, 0), R.id.progress_label));
        assertFalse(hideCompleted.isChecked());
    }

    /** Ella has no tasks: the screen says so and links to the accounts tab. */
    @Test
    public void studentWithoutTasksIsLinkedToTheAccounts() {
        AppDriver app = AppDriver.start();
        app.signIn("ella", "ella123");
        openTasksTab(app);

        app.waitFor(() -> app.view(R.id.no_task_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, app.view(R.id.tasks_list).getVisibility());
        assertEquals(View.GONE, app.view(R.id.count_tasks).getVisibility());
        TextView link = app.view(R.id.no_tasks_parent_subheading);
        // The subheading carries exactly one link span. Calling its onClick opens
        // AccountsFragment.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        app.waitFor(() -> app.current() instanceof AccountsFragment);
    }

    /** Paula picks Sam (his task is listed) or Ella (none yet); a row opens the task for the chosen student. */
    @Test
    public void parentChoosesAStudentToListItsTasks() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        openTasksTab(app);

        // A parent gets screen 2. The first student is chosen initially and has one task.
        assertEquals(2, screen(app));
        assertEquals(List.of("Equivalent fractions"), tasks(app, R.id.tasks_set_list, 1));
        assertEquals(List.of("Sam Page", "Ella Page"), choices(app));

        // Picking the second student empties the list. tasks(…, 0) waits for that before the
        // no-tasks container and its hint are checked.
        choose(app, 1);
        tasks(app, R.id.tasks_set_list, 0);
        app.waitFor(() -> app.view(R.id.parent_task_no_tasks_container).getVisibility() == View.VISIBLE);
        assertEquals(app.activity.getString(R.string.set_tasks_parent_hint), app.text(R.id.task_set_not_have));

        choose(app, 0);
        tasks(app, R.id.tasks_set_list, 1);
        // a tap while the list is being updated finds no task, and is ignored
        View first = row(app, R.id.tasks_set_list, 0);
        ((RecyclerView) app.view(R.id.tasks_set_list)).getAdapter().notifyDataSetChanged();
        // The adapter was just invalidated, so the click must land on the old row view before any
        // relayout.
        first.performClick();
        app.settle();
        // The tasks tab is still current. The openTask below, after layout, shows that the same
        // row opens its task normally.
        assertTrue(app.current() instanceof TaskMainFragment);
        openTask(app, R.id.tasks_set_list, 0, "Equivalent fractions");
    }

    /** Paula set "Adding fractions" for Ella; she swipes it away: the list and the server no longer have it. */
    @Test
    public void swipingATaskAwayUnsetsItOnTheServer() throws Exception {
        AppDriver app = ellaWithTheAddingTask();
        assertEquals(List.of("Adding fractions"), tasks(app, R.id.tasks_set_list, 1));

        // After the swipe, the wait covers the adapter emptying and any dialog closing. The server
        // is then asked with showCompleted true, so the task is gone entirely, not merely hidden
        // as completed.
        swipeAway(app, R.id.tasks_set_list, 0);
        app.waitFor(() -> ((RecyclerView) app.view(R.id.tasks_set_list)).getAdapter().getItemCount() == 0);
        app.waitFor(() -> app.dialog() == null);
        assertEquals(0, server("user-task", "{\"u\":\"p1\",\"sf\":\"s2\",\"showCompleted\":true}")
                .getAsJsonArray("tasks").size());
        assertEquals(View.VISIBLE, app.view(R.id.parent_task_no_tasks_container).getVisibility());
    }

    /** Offline, Paula swipes away Ella's only task: the no-tasks prompt takes the list's place at once. */
    @Test
    public void swipingTheLastTaskAwayOfflineShowsTheNoTasksPrompt() throws Exception {
        AppDriver app = ellaWithTheAddingTask();
        tasks(app, R.id.tasks_set_list, 1);

        // A null active network makes the device offline. The row still leaves the list at once,
        // and the prompt replaces the list.
        shadowOf(app.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        swipeAway(app, R.id.tasks_set_list, 0);
        app.waitFor(() -> ((RecyclerView) app.view(R.id.tasks_set_list)).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, app.view(R.id.parent_task_no_tasks_container).getVisibility());
        assertEquals(View.GONE, app.view(R.id.tasks_set_list).getVisibility());
        // offline, the server still has the task: unset it there for the tests that follow
        server("add-task", "{\"u\":\"p1\",\"sf\":\"s2\",\"st\":\"st-add\",\"taskSet\":false}");
    }

    /** Paula, on the tasks tab with Ella chosen, after setting "Adding fractions" for her on the server. */
    private static AppDriver ellaWithTheAddingTask() throws Exception {
        // Adds task st-add from p1 to s2 on the server before the app loads. The one-row wait for
        // the first student ensures the list and selector are loaded before row 1, the second
        // student, is chosen.
        server("add-task", "{\"u\":\"p1\",\"sf\":\"s2\",\"st\":\"st-add\",\"taskSet\":true}");
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        openTasksTab(app);
        tasks(app, R.id.tasks_set_list, 1);
        choose(app, 1);
        return app;
    }

    /** Tessa's class has the shapes task; the add button opens the contents for that class. */
    @Test
    public void teacherAddsTasksFromTheContentsOfTheClass() {
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        openTasksTab(app);

        // A teacher's selector lists classes rather than students.
        assertEquals(List.of("2-D shapes"), tasks(app, R.id.tasks_set_list, 1));
        assertEquals(List.of("Class 4B"), choices(app));
        app.click(R.id.task_set_add_button);
        app.waitFor(() -> app.current() instanceof TocFragment);
        // The add button opens TocFragment with the class key c1 in its sf argument.
        assertEquals("c1", app.current().getArguments().getString("sf_bundle_key"));
    }

    /** Nina has no students: the button opens the portal's add-student page; Tom has no classes: Add class. */
    @Test
    public void withoutStudentsOrClassesTheScreenOffersToAddThem() {
        // The first account has no students: the button reads "add student" and starts a view
        // intent for the portal's add-student path, carrying u p2 and the session guid as g.
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123");
        openTasksTab(app);
        app.waitFor(() -> app.view(R.id.parent_task_no_students_container).getVisibility() == View.VISIBLE);
        assertEquals(app.activity.getString(R.string.add_student_btn), app.text(R.id.parent_task_add_student_button));
        app.click(R.id.parent_task_add_student_button);
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        assertNotNull(opened);
        Uri page = opened.getData();
        assertEquals("/app/redirect/key/parent-add-student", page.getPath());
        assertEquals("p2", page.getQueryParameter("u"));
        assertEquals(SessionPrefs.getPref("guid_key"), page.getQueryParameter("g"));

        // A second AppDriver signs in a teacher with no classes. The same button then reads "add
        // class" and opens AddClassFragment.
        AppDriver tom = AppDriver.start();
        tom.signIn("tom@school.example", "tom123");
        openTasksTab(tom);
        tom.waitFor(() -> tom.view(R.id.parent_task_no_students_container).getVisibility() == View.VISIBLE);
        assertEquals(tom.activity.getString(R.string.add_class_btn), tom.text(R.id.parent_task_add_student_button));
        tom.click(R.id.parent_task_add_student_button);
        tom.waitFor(() -> tom.current() instanceof AddClassFragment);
    }
}
