/*
 * Robolectric tests that drive the app through AppDriver as a signed-in teacher. They cover the
 * class list, adding a class through AddClassFragment, and a classroom screen with its students
 * and add-student link. Opening a class passes the ApiClass to ClassroomFragment in its arguments.
 * Tapping a class student at the middle security level asks for a password and then opens
 * InternalStudentFragment. That screen's menu builds a results link carrying both the student's
 * key and the class it came from.
 */
package talvonix.android.fragments.user.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvonix.android.AppDriver.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiTeacher;
import talvonix.android.api.models.Grade;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.fragments.user.classroom.ClassroomFragment;
import talvonix.android.fragments.user.internal.InternalStudentFragment;
import talvonix.android.storage.SessionPrefs;

/** The teacher's screen (classes newest first, add class) and a class's screen (its students, its links). */
@RunWith(RobolectricTestRunner.class)
public class TeacherFragmentTest {

    /**
     * Waits for TeacherFragment and at least one laid-out class row, so callers can read
     * getChildAt safely.
     */
    private static RecyclerView openTeacherScreen(AppDriver app) {
        app.click(R.id.user_layout);
        RecyclerView list = app.view(R.id.classes_list);
        app.waitFor(() -> app.current() instanceof TeacherFragment && list.getChildCount() > 0);
        return list;
    }

    /**
     * Searches only the children currently laid out, not the whole adapter. Matching is by prefix
     * because class titles end with a count in parentheses. When nothing matches it throws
     * AssertionError, so a call can also serve as a presence check.
     */
    private static View rowNamed(RecyclerView list, int textId, String prefix) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), textId).startsWith(prefix)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + prefix);
    }

    @Test
    public void classesShowNewestFirstAndOpenTheirClassroom() {
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        RecyclerView classes = openTeacherScreen(app);
        // One class exists before the new one is added.
        assertEquals(1, classes.getChildCount());

        app.clickMenuItem(R.id.action_teacher_add_class);
        assertTrue(app.current() instanceof AddClassFragment);
        Spinner grades = app.view(R.id.class_grade_add_class);
        // The grade picker fills in asynchronously; waiting for more than one entry guarantees
        // that index 5 exists before it is selected.
        app.waitFor(() -> grades.getCount() > 1);
        app.type(R.id.class_name_add_class, "Class 5C");
        // Selection index 5 is expected to be the grade labelled Year 5, as the next assertion
        // checks.
        grades.setSelection(5);
        assertEquals("Year 5", ((Grade) grades.getSelectedItem()).getLabel());
        app.click(R.id.create_class_button);
        // The list is looked up afresh on each poll instead of reusing the old reference, so the
        // check always reads the list the current screen shows.
        app.waitFor(() -> app.current() instanceof TeacherFragment
                && ((RecyclerView) app.view(R.id.classes_list)).getChildCount() == 2);
        RecyclerView shown = app.view(R.id.classes_list);

        // Newest first: the new class is at the top with a count of 0, and the older class with
        // its two students is below it.
        assertEquals("Class 5C (0)", text(shown.getChildAt(0), R.id.title_class));
        assertEquals("Class 4B (2)", text(shown.getChildAt(1), R.id.title_class));

        // a tap while the list is being updated finds no class, and is ignored
        shown.getAdapter().notifyDataSetChanged();
        // The click goes to the title view. Because the data-set change has just invalidated the
        // holders' positions, the tap finds no class.
        shown.getChildAt(1).findViewById(R.id.title_class).performClick();
        app.settle();
        assertTrue(app.current() instanceof TeacherFragment);

        shown.getChildAt(0).findViewById(R.id.title_class).performClick();
        app.waitFor(() -> app.current() instanceof ClassroomFragment);
        app.settle();
        assertEquals("Class 5C (0)", app.text(R.id.title_class));
        assertTrue(app.view(R.id.add_student_button).isShown());
        // The class id is read from the fragment's arguments, where the ApiClass is stored as a
        // Serializable under API_CLASS_KEY.
        String classId = ((ApiClass) app.current().getArguments().getSerializable(ClassroomFragment.API_CLASS_KEY)).getClassID();
        app.click(R.id.add_student_button);
        Uri link = shadowOf(app.activity).getNextStartedActivity().getData();
        assertEquals("https://www.edu-portal.example/app/redirect/key/class-add-student", link.buildUpon().clearQuery().toString());
        assertEquals("t1", link.getQueryParameter("u"));
        // The new class received its own non-empty id, distinct from the existing class c1, and
        // the link must carry exactly that id.
        assertTrue(!classId.isEmpty() && !classId.equals("c1"));
        assertEquals(classId, link.getQueryParameter("class-id"));
    }

    @Test
    public void aTeacherAnswerWithoutAClassListShowsTheAddClassPrompt() {
        AppDriver app = AppDriver.start();
        app.signIn("teacher@school.example", "teach123");
        openTeacherScreen(app);
        // A teacher answer whose classes field is explicitly null, passed to showUser directly, so
        // no server round trip is involved.
        ApiTeacher noClasses = new Gson().fromJson(
                "{\"u\":\"t1\",\"type\":\"teacher\",\"name\":\"Tessa Teach\",\"username\":\"teacher@school.example\",\"classes\":null}",
                ApiTeacher.class);

        ((TeacherFragment) app.current()).showUser(noClasses);

        // A null class list gives the same empty-state prompt as no classes: the empty container
        // is shown and the list container is gone.
        assertEquals(View.VISIBLE, app.view(R.id.teacher_without_student_container).getVisibility());
        assertEquals(View.GONE, app.view(R.id.teacher_with_student_container).getVisibility());
    }

    @Test
    public void tappingAClassStudentAtTheMiddleLevelAsksItsPasswordAndItsMenuCarriesTheClass() {
        AppDriver app = AppDriver.start();
        // Signs in choosing the middle security level for students.
        app.signIn("teacher@school.example", "teach123", R.id.middle_student_sec_level);
        RecyclerView classes = openTeacherScreen(app);
        rowNamed(classes, R.id.title_class, "Class 4B").findViewById(R.id.title_class).performClick();
        RecyclerView students = app.view(R.id.students_class_list);
        // the class is loaded again from the server when the screen resumes (the progress dialog goes when it is in)
        app.waitFor(() -> app.current() instanceof ClassroomFragment && students.getChildCount() == 2 && app.dialog() == null);
        assertEquals("Class 4B (2)", app.text(R.id.title_class));
        // The students list carries exactly one item decoration.
        assertEquals(1, students.getItemDecorationCount());
        // The result is unused; rowNamed throws if the row is missing, so this asserts that the
        // student is listed.
        rowNamed(students, R.id.account_heading, "Sam Page");

        rowNamed(students, R.id.account_heading, "Leo Learner").performClick();
        app.waitFor(() -> app.dialog() != null);
        // At this level only the password field is filled in before confirming.
        app.type(R.id.input_password_security_level, "leo123");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor(() -> app.current() instanceof InternalStudentFragment);
        app.settle();

        assertEquals("Leo Learner", app.text(R.id.user_heading));
        assertEquals("s3", SessionPrefs.getSelectedStudent().getU());
        // The menu action on the student screen starts a view intent for the class results.
        app.clickMenuItem(R.id.action_results_to_class);
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        Uri link = started.getData();
        assertEquals("https://www.edu-portal.example/app/redirect/key/class-results", link.buildUpon().clearQuery().toString());
        assertEquals("s3", link.getQueryParameter("u"));
        // The class id is that of the classroom the student was opened from, carried over to the
        // student's screen.
        assertEquals("c1", link.getQueryParameter("class-id"));
    }
}
