/*
 * Drives the resources tab as a user would: search, the table of contents with its pickers,
 * setting tasks, outcomes, and leaving a screen in the middle of a reload. Native graphics mode
 * gives real bitmaps and drawable sizes, which the icon and divider checks rely on. Navigation
 * waits in openToc and in openFirstBoxsSecondRow until the target fragment is current and its list
 * has children. selected, box, toggle and setTasks then read only views that have been laid out.
 * The tests sign in as a guest, a parent, a teacher and two students, and each starts a fresh app.
 */
package talvonix.android.fragments.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.AppDriver.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import schoolserver.SchoolServer;
import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.fragments.resources.outcome.OutcomeFragment;
import talvonix.android.fragments.resources.toc.TocFragment;
import talvonix.android.fragments.upgrade.limit.AddAccountBannerFragment;
import talvonix.android.storage.SessionPrefs;

/** The resources tab: search, table of contents, task sets and outcomes, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

    @Test
    public void searchListsMatchingResourcesAndOpensTheirContents() {
        AppDriver app = AppDriver.start();
        app.click(R.id.tab_resources);
        search(app, "shape");
        RecyclerView list = app.view(R.id.search_result_list);
        // The title gives the number of results and the query in quotes, and it agrees with the
        // adapter's count.
        assertEquals("5 results for \"shape\"", app.text(R.id.search_result_title));
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Shapes", text(row, R.id.heading_resource));
        assertEquals("Maths Year 4", text(row, R.id.subheading_resource));
        // a tap while the results are being updated finds no result, and is ignored
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        app.settle();
        assertTrue(app.current() instanceof ResourcesMainFragment);

        // leaving the tab and coming back clears the search
        app.click(R.id.tab_accounts);
        app.click(R.id.tab_resources);
        assertEquals(View.GONE, app.view(R.id.search_result_title).getVisibility());
        assertEquals(0, ((RecyclerView) app.view(R.id.search_result_list)).getAdapter().getItemCount());

        search(app, "shape");
        // A contents page opened from a search result selects that resource's topic and hides the
        // subtopic picker.
        openToc(app, ((RecyclerView) app.view(R.id.search_result_list)).getChildAt(0));
        assertEquals("Shapes", selected(app, R.id.topics_selector));
        assertEquals(View.GONE, app.view(R.id.subtopics_selector).getVisibility());
        assertEquals("2-D shapes", text(box(app, 0), R.id.toc_box_name));

        // Going back and then tapping Browse all shows the default course, topic and subtopic, not
        // the searched topic.
        app.activity.onBackPressed();
        app.settle();
        openToc(app, app.view(R.id.browse_all_button));
        assertEquals("Maths Year 4", selected(app, R.id.courses_selector));
        assertEquals("Fractions", selected(app, R.id.topics_selector));
        assertEquals("Equivalent fractions", selected(app, R.id.subtopics_selector));
        assertEquals("Equivalent fractions", text(box(app, 0), R.id.toc_box_name));
    }

    @Test
    public void contentsPickersReloadForTheChosenStudentCourseTopicAndSubtopic() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        app.click(R.id.tab_resources);
        openToc(app, app.view(R.id.browse_all_button));
        assertEquals(View.VISIBLE, app.view(R.id.classes_students_selector).getVisibility());
        assertEquals("Sam Page", selected(app, R.id.classes_students_selector));
        assertEquals("Maths Year 4", selected(app, R.id.courses_selector));
        assertEquals("Fractions", selected(app, R.id.topics_selector));
        assertEquals("Equivalent fractions", selected(app, R.id.subtopics_selector));
        assertEquals("Equivalent fractions", text(box(app, 0), R.id.toc_box_name));
        // The first box is set as a task for the first student.
        assertTrue(toggle(app, 0).isChecked());

        // Changing the student reloads the boxes, and the toggle follows the new student's tasks.
        pick(app, R.id.classes_students_selector, 1);
        assertEquals("Ella Page", selected(app, R.id.classes_students_selector));
        assertFalse(toggle(app, 0).isChecked());

        pick(app, R.id.subtopics_selector, 1);
        assertEquals("Adding fractions", text(box(app, 0), R.id.toc_box_name));
        pick(app, R.id.topics_selector, 1);
        assertEquals(View.GONE, app.view(R.id.subtopics_selector).getVisibility());
        assertEquals("2-D shapes", text(box(app, 0), R.id.toc_box_name));
        // A new course resets the topic to that course's first topic and keeps the chosen student.
        pick(app, R.id.courses_selector, 1);
        assertEquals("Grammar", selected(app, R.id.topics_selector));
        assertEquals("Nouns and pronouns", text(box(app, 0), R.id.toc_box_name));
        assertEquals("Ella Page", selected(app, R.id.classes_students_selector));

        // Tapping a box adds its outcome rows under it, so the list grows to 3 children.
        box(app, 0).performClick();
        app.settle();
        assertEquals(3, ((RecyclerView) app.view(R.id.toc_boxes_list)).getChildCount());
        assertEquals("Use pronouns to avoid repetition", text(box(app, 1), R.id.toc_outcome_name));
        assertEquals("Teach word classes", text(box(app, 2), R.id.toc_outcome_name));
        // after five loads, still one divider between rows
        assertEquals(divider(app), gapBelowFirstRow(app.view(R.id.toc_boxes_list)));
    }

    @Test
    public void teachersSwitchSetsAndUnsetsTheBoxAsATaskForTheClass() {
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        app.click(R.id.tab_resources);
        openToc(app, app.view(R.id.browse_all_button));
        assertEquals("Class 4B", selected(app, R.id.classes_students_selector));
        SwitchCompat toggle = toggle(app, 0);
        assertFalse(toggle.isChecked());

        // The toggle's request shows a dialog while it runs, so the test waits for the dialog to
        // close and then settles.
        toggle.performClick();
        app.waitFor(() -> app.dialog() == null);
        app.settle();
        assertTrue(toggle(app, 0).isChecked());
        app.click(R.id.tab_tasks);
        // The tasks list loads after the tab switch, so the test polls it rather than reading it
        // once.
        app.waitFor(() -> setTasks(app).contains("Equivalent fractions"));
        assertTrue(setTasks(app).contains("2-D shapes"));

        app.click(R.id.tab_resources);
        toggle(app, 0).performClick();
        app.waitFor(() -> app.dialog() == null);
        app.settle();
        assertFalse(toggle(app, 0).isChecked());
        app.click(R.id.tab_tasks);
        app.waitFor(() -> setTasks(app).contains("2-D shapes"));
        assertFalse(setTasks(app).contains("Equivalent fractions"));

        app.click(R.id.tab_resources);
        // Tapping the progress bar opens a results page whose u parameter is the teacher's user
        // key.
        box(app, 0).findViewById(R.id.toc_level_progress_bar).performClick();
        app.settle();
        Uri page = shadowOf(app.activity).getNextStartedActivity().getData();
        assertEquals("/app/redirect/key/teacher-results", page.getPath());
        assertEquals("t1", page.getQueryParameter("u"));
        assertEquals(SessionPrefs.getPref("guid_key"), page.getQueryParameter("g"));
    }

    /** Resources, Browse all, the first box, then its second row: the outcome "Recognise equivalent fractions". */
    private static void openFirstBoxsSecondRow(AppDriver app) {
        app.click(R.id.tab_resources);
        openToc(app, app.view(R.id.browse_all_button));
        box(app, 0).performClick();
        app.settle();
        box(app, 1).performClick();
        app.waitFor(() -> app.current() instanceof OutcomeFragment
                && ((RecyclerView) app.view(R.id.outcome_activity_list)).getChildCount() > 0);
        app.settle();
    }

    @Test
    public void outcomeShowsItsDetailAndTheStudentsProgressAndOpensAnActivity() throws Exception {
        AppDriver app = AppDriver.start();
        app.signIn("sam", "sam123");
        openFirstBoxsSecondRow(app);

        assertEquals("Recognise equivalent fractions", app.text(R.id.outcomeName));
        assertEquals("Equivalent fractions - Fractions", app.text(R.id.outcomeDescription));
        assertEquals(View.VISIBLE, app.view(R.id.outcome_progress_bar).getVisibility());
        assertEquals("33%  completed", app.text(R.id.progress_label));
        RecyclerView list = app.view(R.id.outcome_activity_list);
        assertEquals("For teachers", text(list.getChildAt(0), R.id.section_header));
        assertEquals("Fraction walls lesson plan", text(list.getChildAt(1), R.id.activity_heading));
        assertEquals("For students", text(list.getChildAt(2), R.id.section_header));
        assertEquals("Match the fractions", text(list.getChildAt(3), R.id.activity_heading));
        assertEquals("Game", text(list.getChildAt(3), R.id.activity_subheading));

        // The expected image is fetched straight from the server. The test waits until the icon's
        // top-left pixel matches it, because the image loads after the screen.
        Bitmap grade = BitmapFactory.decodeStream(new URL(SchoolServer.start() + "img/grade-4.png").openStream());
        ImageView icon = app.view(R.id.outcomeBox);
        app.waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) == grade.getPixel(0, 0));

        list.getChildAt(3).performClick();
        app.settle();
        Uri page = shadowOf(app.activity).getNextStartedActivity().getData();
        assertEquals("/play/match-fractions", page.getPath());

        // back from the browser: the outcome reloads, still one divider between rows
        app.controller.pause().resume();
        app.waitFor(() -> app.dialog() == null);
        app.settle();
        assertEquals(divider(app), gapBelowFirstRow(app.view(R.id.outcome_activity_list)));
    }

    /** A parent sees the selected student's progress on an outcome (Sam did one of its three activities). */
    @Test
    public void aParentSeesTheSelectedStudentsProgressOnAnOutcome() {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        openFirstBoxsSecondRow(app);
        // isShown also requires every parent to be visible, not just the bar itself.
        assertTrue(app.view(R.id.outcome_progress_bar).isShown());
        assertEquals("33%  completed", app.text(R.id.progress_label));
    }

    /** A student sees no progress on an outcome without a "For students" section. */
    @Test
    public void aStudentSeesNoProgressOnAnOutcomeWithoutAForStudentsSection() {
        AppDriver app = AppDriver.start();
        app.signIn("ella", "ella123");
        app.click(R.id.tab_resources);
        openToc(app, app.view(R.id.browse_all_button));
        // Picks the second course, whose first box holds an outcome that has only a teachers'
        // section.
        pick(app, R.id.courses_selector, 1);
        box(app, 0).performClick();
        app.settle();
        box(app, 2).performClick();
        app.waitFor(() -> app.current() instanceof OutcomeFragment
                && ((RecyclerView) app.view(R.id.outcome_activity_list)).getChildCount() > 0);
        app.settle();
        assertEquals("Teach word classes", app.text(R.id.outcomeName));
        // Without a students' section, the progress bar stays hidden.
        assertEquals(View.GONE, app.view(R.id.outcome_progress_bar).getVisibility());
        assertEquals("For teachers", text(((RecyclerView) app.view(R.id.outcome_activity_list)).getChildAt(0), R.id.section_header));
    }

    /** A guest's box offers an account instead of a task switch, and the contents show no student picker. */
    @Test
    public void aGuestsSetTaskButtonOffersAnAccount() {
        AppDriver app = AppDriver.start();
        app.click(R.id.tab_resources);
        openToc(app, app.view(R.id.browse_all_button));
        assertEquals(View.GONE, app.view(R.id.classes_students_selector).getVisibility());

        // A guest's box is reached without a sign-in, and its set-task button leads to the account
        // banner.
        box(app, 0).findViewById(R.id.toc_set_task_btn).performClick();
        app.settle();
        assertTrue(app.current() instanceof AddAccountBannerFragment);
    }

    /** A reload still on its way when the contents leave the screen (a tap on another tab) shows no error. */
    @Test
    public void contentsLeftBeforeTheirReloadAnswersShowNoError() {
        AppDriver app = AppDriver.start();
        app.click(R.id.tab_resources);
        openToc(app, app.view(R.id.browse_all_button));
        Spinner courses = app.view(R.id.courses_selector);
        // A touch and then an animated selection start the course reload.
        courses.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        courses.setSelection(1, true);
        // The tab tap is posted rather than made at once, so it runs on the main looper after the
        // selection has started the reload.
        new Handler(Looper.getMainLooper()).post(() -> app.view(R.id.tab_alerts).performClick());
        app.settle();
        assertNull(app.dialog());

        app.click(R.id.tab_resources);
        app.waitFor(() -> app.current() instanceof TocFragment && app.dialog() == null);
        app.settle();
        // Coming back shows the course that was picked, so the selection outlived the left screen.
        assertEquals("English Year 4", selected(app, R.id.courses_selector));
        assertEquals("Nouns and pronouns", text(box(app, 0), R.id.toc_box_name));
    }

    private static int divider(AppDriver app) {
        // The divider drawable's intrinsic height, in pixels, is the gap expected between rows.
        return ContextCompat.getDrawable(app.activity, R.drawable.border_account_drawable).getIntrinsicHeight();
    }

    private static int gapBelowFirstRow(RecyclerView list) {
        // This needs at least two laid-out children. It is the distance from the first row's
        // bottom to the second row's top.
        return list.getChildAt(1).getTop() - list.getChildAt(0).getBottom();
    }

    private static void openToc(AppDriver app, View button) {
        button.performClick();
        app.waitFor(() -> app.current() instanceof TocFragment
                && ((RecyclerView) app.view(R.id.toc_boxes_list)).getChildCount() > 0);
        app.settle();
    }

    /** Chooses a spinner entry as a finger does: a touch, then the choice; waits for the reload. */
    private static void pick(AppDriver app, int spinner, int position) {
        Spinner view = app.view(spinner);
        // The down event comes before setSelection, so the spinner sees a touch before its
        // selection changes.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.setSelection(position);
        app.settle();
        // Each reload shows a dialog, and the pick is done only once that dialog has closed.
        app.waitFor(() -> app.dialog() == null);
    }

    private static String selected(AppDriver app, int spinner) {
        // Reads the text of the spinner's selected view, so the spinner must have laid out its
        // selection.
        return text(((Spinner) app.view(spinner)).getSelectedView(), R.id.spinner_content);
    }

    private static View box(AppDriver app, int row) {
        // getChildAt counts laid-out children, not adapter positions, so a row scrolled off screen
        // cannot be reached.
        return ((RecyclerView) app.view(R.id.toc_boxes_list)).getChildAt(row);
    }

    private static SwitchCompat toggle(AppDriver app, int row) {
        return box(app, row).findViewById(R.id.toc_toggle);
    }

    /** The headings of the tasks tab's "Tasks set" list. */
    private static List<String> setTasks(AppDriver app) {
        List<String> headings = new ArrayList<>();
        RecyclerView list = app.view(R.id.tasks_set_list);
        // Only laid-out children are read, so headings of rows off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            headings.add(text(list.getChildAt(i), R.id.student_task_heading));
        }
        return headings;
    }

    private static void search(AppDriver app, String query) {
        SearchView search = app.view(R.id.search_resources);
        // Passing true submits the query, as the search key would.
        search.setQuery(query, true);
        // Waits until at least one result row is laid out.
        app.waitFor(() -> ((RecyclerView) app.view(R.id.search_result_list)).getChildCount() > 0);
    }

}
