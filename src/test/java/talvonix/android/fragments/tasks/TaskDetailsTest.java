/*
 * Checks the task details screen for a student account and a teacher account, both reached through
 * TaskScreens. It covers the header texts, the progress label, the grade icon, the activity rows,
 * and the hide-completed switch. The student test measures the gap between the first two rows
 * before and after toggling, so the list's spacing must stay the same once rows are added. The
 * teacher test checks that the switch is hidden and that the progress line starts a view of the
 * task's results page.
 */
package talvonix.android.fragments.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.fragments.tasks.TaskScreens.openTask;
import static talvonix.android.fragments.tasks.TaskScreens.openTasksTab;
import static talvonix.android.fragments.tasks.TaskScreens.row;
import static talvonix.android.fragments.tasks.TaskScreens.rows;
import static talvonix.android.fragments.tasks.TaskScreens.touch;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import talvonix.android.AppDriver;
import talvonix.android.R;

/** A task's details: header, progress, activities, the hide-completed switch and a teacher's progress page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TaskDetailsTest {

    /**
     * Sam's "Equivalent fractions" (Maths Year 4) has four activities and he did "Match the fractions": 25%. It is
     * hidden while completed ones are hidden; the switch shows it again, with its result mark.
     */
    @Test
    public void studentSeesTheTaskAndTheSwitchShowsCompletedActivities() {
        AppDriver app = AppDriver.start();
        app.signIn("sam", "sam123");
        openTasksTab(app);
        // Waits for both task rows to be laid out first, because openTask clicks by position and
        // needs a view holder there.
        rows(app, R.id.tasks_list, R.id.student_task_heading, 2);
        openTask(app, R.id.tasks_list, 0, "Equivalent fractions");

        assertEquals("Maths Year 4", app.text(R.id.student_task_type));
        // One of four activities done gives 25%. The label puts two spaces before "completed".
        assertEquals("25%  completed", app.text(R.id.progress_label));
        ImageView gradeIcon = app.view(R.id.student_task_focus);
        // The icon is set after the screen opens. Settling after the drawable arrives lets layout
        // give the view a non-zero width.
        app.waitFor(() -> gradeIcon.getDrawable() != null);
        app.settle();
        assertTrue(gradeIcon.isShown() && gradeIcon.getWidth() > 0);
        assertEquals(View.VISIBLE, app.view(R.id.toggle_container).getVisibility());
        assertEquals(List.of("Fraction walls lesson plan", "Fractions explained", "Simplify it!"),
                rows(app, R.id.tasks_list, R.id.activity_heading, 3));

        int gap = row(app, R.id.tasks_list, 1).getTop() - row(app, R.id.tasks_list, 0).getBottom();
        SwitchCompat hideCompleted = app.view(R.id.student_task_toggle);
        assertTrue(hideCompleted.isChecked());
        // The touch comes before the click so the switch change counts as the user's. The switch
        // starts checked, which hides completed activities.
        touch(hideCompleted);
        hideCompleted.performClick();
        assertEquals(List.of("Fraction walls lesson plan", "Match the fractions", "Fractions explained", "Simplify it!"),
                rows(app, R.id.tasks_list, R.id.activity_heading, 4));
        // Only the completed activity's row, now second, shows its status mark; the first row,
        // with no result, keeps it GONE.
        app.waitFor(() -> row(app, R.id.tasks_list, 1).findViewById(R.id.activity_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(app, R.id.tasks_list, 0).findViewById(R.id.activity_status).getVisibility());
        // The gap must equal the one measured before toggling, even though a row was inserted
        // between the same two positions.
        assertEquals(gap, row(app, R.id.tasks_list, 1).getTop() - row(app, R.id.tasks_list, 0).getBottom());
    }

    /** Tessa sees her class's progress on "2-D shapes" (nobody started: 0%); its line opens the task's results page. */
    @Test
    public void teachersProgressLineOpensTheProgressPage() {
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        openTasksTab(app);
        rows(app, R.id.tasks_set_list, R.id.student_task_heading, 1);
        openTask(app, R.id.tasks_set_list, 0, "2-D shapes");

        // Nobody in the class has started, so the class progress is 0%. A teacher has no
        // hide-completed switch.
        assertEquals("0%  completed", app.text(R.id.progress_label));
        assertEquals(View.GONE, app.view(R.id.toggle_container).getVisibility());
        assertEquals(List.of("Shape hunt", "Sorting shapes"), rows(app, R.id.tasks_list, R.id.activity_heading, 2));
        app.click(R.id.task_user_info);
        // Read without a wait, so the results page must be started within the click itself.
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://www.edu-portal.example/teacher-results?task=st-shapes@c1", opened.getDataString());
    }
}
