/*
 * Drives the add-class screen the way a user would, through AppDriver under Robolectric.
 * openAddClass signs in a teacher who has no classes, opens this screen and waits for the grade
 * list to load. The other helpers then act on the screen's grade spinner and its list of student
 * rows, so they assume that screen is current. The tests cover three things: creating a class and
 * finding it with its students on the teacher and classroom screens, row edits and removals made
 * while the list is changing, and the dialog that asks for a name and a grade.
 */
package talvonix.android.fragments.addclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.AppDriver.text;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.adapters.AddStudentAdapter;
import talvonix.android.api.models.Grade;
import talvonix.android.fragments.user.classroom.ClassroomFragment;
import talvonix.android.fragments.user.teacher.TeacherFragment;

/** Add class: grades of the teacher's country, student rows, the clarify dialog and creating the class. */
@RunWith(RobolectricTestRunner.class)
public class AddClassFragmentTest {

    /** Signs in the teacher with no classes and opens Add class from its screen's add-class entry. */
    private static AppDriver openAddClass() {
        AppDriver app = AppDriver.start();
        app.signIn("tom@school.example", "tom123");
        app.click(R.id.user_layout);
        // The add-class button is tapped only once the teacher screen is current and shows its
        // no-students container, because before then that container is not on screen.
        app.waitFor(() -> app.current() instanceof TeacherFragment
                && app.view(R.id.teacher_without_student_container).getVisibility() == View.VISIBLE);
        app.click(R.id.teacher_add_class_button);
        assertTrue(app.current() instanceof AddClassFragment);
        Spinner grades = app.view(R.id.class_grade_add_class);
        // Position 0 holds the prompt, so a count above 1 means grades have arrived. Reading the
        // spinner before that would find only the prompt.
        app.waitFor(() -> grades.getCount() > 1);
        return app;
    }

    private static void chooseGrade(AppDriver app, String label) {
        Spinner grades = app.view(R.id.class_grade_add_class);
        // The loop starts at 1 to skip the prompt. If no label matches, the selection stays as it
        // was. If several labels match, the last match wins.
        for (int i = 1; i < grades.getCount(); i++) {
            if (((Grade) grades.getItemAtPosition(i)).getLabel().equals(label)) {
                grades.setSelection(i);
            }
        }
        // settle runs the work queued by the selection change before the caller reads the screen.
        app.settle();
    }

    private static RecyclerView rows(AppDriver app) {
        return app.view(R.id.students_list_add_class);
    }

    private static void typeStudent(AppDriver app, int position, String name) {
        ((TextView) rows(app).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add_student_input))
                .setText(name);
    }

    /** Drags the row from its right edge to the list's left edge, as a finger swipes it away. */
    private static void swipeAway(AppDriver app, int position) {
        RecyclerView list = rows(app);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // y is the row's vertical middle, and x is 5 pixels in from its right edge, so the down
        // event lands inside the row.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getRight() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each of the ten moves steps left by a tenth of x, 10 ms apart. With x = 1000 the moves
        // go to 900, 800 and on down to 0, the list's left edge.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        // The up event, at x 0 and 110 ms after the down event, ends the gesture. settle then lets
        // the swipe's animation and removal run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        app.settle();
    }

    @Test
    public void createdClassWithItsStudentsIsAddedToTheTeacher() {
        AppDriver app = openAddClass();
        Spinner grades = app.view(R.id.class_grade_add_class);
        // the device's country (GB here, from the IP look-up): the prompt and Year 1-6
        assertEquals(7, grades.getCount());
        assertEquals("Year 1", ((Grade) grades.getItemAtPosition(1)).getLabel());

        // Each tap adds one empty row, and typeStudent fills in the row just added.
        app.click(R.id.add_another_student);
        assertEquals(1, rows(app).getAdapter().getItemCount());
        typeStudent(app, 0, "Mia Stone");
        app.click(R.id.add_another_student);
        typeStudent(app, 1, "Ben Hill");
        app.click(R.id.add_another_student);
        typeStudent(app, 2, "Zed Gone");
        assertEquals(3, rows(app).getAdapter().getItemCount());
        // The removal does not happen at once, so the test waits on the adapter count rather than
        // asserting it straight away.
        swipeAway(app, 2);
        app.waitFor(() -> rows(app).getAdapter().getItemCount() == 2);

        app.type(R.id.class_name_add_class, "Blue Room");
        chooseGrade(app, "Year 3");
        app.click(R.id.create_class_button);
        // Creating the class returns to the teacher screen, whose list then loads the new class.
        app.waitFor(() -> app.current() instanceof TeacherFragment
                && ((RecyclerView) app.view(R.id.classes_list)).getChildCount() == 1);

        View row = ((RecyclerView) app.view(R.id.classes_list)).getChildAt(0);
        // The title shows the class name followed by its student count. Here the count is 2, the
        // three rows less the swiped one.
        assertEquals("Blue Room (2)", text(row, R.id.title_class));
        row.findViewById(R.id.title_class).performClick();
        RecyclerView students = app.view(R.id.students_class_list);
        app.waitFor(() -> app.current() instanceof ClassroomFragment && students.getChildCount() == 2);
        assertEquals("Mia Stone", text(students.getChildAt(0), R.id.account_heading));
        assertEquals("Ben Hill", text(students.getChildAt(1), R.id.account_heading));
    }

    /** Typing on while the rows await their refresh, or a row removed at once while its swipe is pending, costs no row. */
    @Test
    public void rowsBearEditsAndRemovalsWhileTheListChanges() {
        AppDriver app = openAddClass();
        typeStudent(app, 0, "Mia Stone");
        // The first row's field is held before a row is added, so the later append edits this same
        // view while the list waits for its refresh.
        TextView first = rows(app).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_student_input);
        // performClick is used rather than app.click so the list has not settled when the append
        // runs.
        app.view(R.id.add_another_student).performClick();
        first.append("s");
        app.settle();
        assertEquals(2, rows(app).getAdapter().getItemCount());

        AddStudentAdapter adapter = (AddStudentAdapter) rows(app).getAdapter();
        // Scheduling a removal and then removing the same position at once leaves the scheduled
        // removal pending. Idling 3 s lets it fire, and the count of 1 shows it did not take the
        // row that remains.
        adapter.scheduleRemoval(1);
        adapter.removeAt(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void emptyNameOrGradeAsksToClarify() {
        AppDriver app = openAddClass();

        // A name with no grade chosen.
        app.type(R.id.class_name_add_class, "Red Room");
        app.click(R.id.create_class_button);
        assertEquals("Enter a class name and choose a grade.", app.text(android.R.id.message));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        chooseGrade(app, "Year 2");
        // A grade with a name of spaces only, which counts as empty just like a missing name.
        app.type(R.id.class_name_add_class, "   ");
        app.click(R.id.create_class_button);
        assertEquals("Enter a class name and choose a grade.", app.text(android.R.id.message));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Dismissing the dialog leaves the user on the add-class screen.
        assertTrue(app.current() instanceof AddClassFragment);
    }
}
