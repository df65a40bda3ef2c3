/*
 * Checks that a LocalTeacher built from a Gson-parsed ApiTeacher gets the teacher type and LOW
 * security for itself and its students. It also checks that the nested classes and their students
 * are kept. A plain LocalUser is used as the contrast, since it defaults to HIGH.
 */
package talvonix.android.storage.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.api.models.ApiTeacher;
import talvonix.android.models.AccountType;
import talvonix.android.models.SecurityLevelType;

@RunWith(RobolectricTestRunner.class)
public class LocalTeacherTest {

    @Test
    public void serverTeacherKeepsTeacherDefaultsAndItsClasses() {
        // The JSON holds no security-level fields, so the LOW levels asserted below come from
        // LocalTeacher's own defaults.
        ApiTeacher server = new Gson().fromJson("{\"u\":\"t1\",\"username\":\"amy@school\",\"type\":\"teacher\","
                + "\"classes\":[{\"classID\":\"c1\",\"name\":\"4B\",\"students\":[{\"u\":\"s1\",\"studentID\":\"9\"}]}]}",
                ApiTeacher.class);

        LocalTeacher teacher = new LocalTeacher(server);

        assertEquals(AccountType.TEACHER, teacher.getType());
        assertEquals(SecurityLevelType.LOW, teacher.getOwnSecurityLevel());
        assertEquals(SecurityLevelType.LOW, teacher.getStudentsSecurityLevel());
        assertEquals("c1", teacher.getClasses().get(0).getClassID());
        // The nested student's id survives the conversion, so classes are carried with their
        // students.
        assertEquals("9", teacher.getClasses().get(0).getStudents().get(0).getStudentID());
        // A bare LocalUser starts at HIGH, unlike the teacher's LOW.
        assertEquals(SecurityLevelType.HIGH, new LocalUser().getOwnSecurityLevel());
    }
}
