/*
 * Tests how AccountProvider keeps local users, a pending temp user and temp student, and the
 * selected and active user keys. Saving a user selects it. Confirming a temp student makes that
 * student the active key while the parent stays the selected user, and saving another user drops
 * the selected student. A server copy of a known user waits in the temp slot until confirmed, then
 * replaces the stored row instead of adding one.
 */
package talvonix.android.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvonix.android.BaseSessionPresenter;
import talvonix.android.TalvonixApp;
import talvonix.android.account.AccountProvider;
import talvonix.android.api.models.ApiUser;
import talvonix.android.models.AccountType;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {

    private AccountProvider accounts;

    @Before
    public void setUp() {
        // Every stored local user is deleted by key, and both temp slots and the session are
        // cleared. Each test then starts with no users and nothing pending.
        accounts = TalvonixApp.getComponent();
        for (LocalUser user : accounts.getAllLocalUsers()) {
            accounts.deleteLocalUser(user.getU());
        }
        accounts.setTempLocalUser(null);
        accounts.setTempStudent(null);
        SessionPrefs.clearSession();
    }

    private static LocalUser parent() {
        LocalUser user = new LocalUser();
        user.setU("p1");
        user.setUsername("pat@school");
        user.setName("Pat");
        user.setType(AccountType.PARENT);
        return user;
    }

    private static InternalStudent student(String u) {
        return new InternalStudent.Builder().u(u).masterUsername("pat@school").studentName("Sam").build();
    }

    @Test
    public void selectedStudentIsActiveUntilAnotherUserIsSelected() {
        accounts.saveLocalUser(parent());
        // Saving a user also makes it the active user.
        assertEquals("p1", accounts.getActiveUserKey());

        accounts.setTempStudent(student("s1"));
        // Confirming moves the temp student into the selected student and empties the temp slot.
        accounts.confirmTempStudent();

        assertEquals("s1", accounts.getSelectedStudent().getU());
        assertNull(accounts.getTempStudent());
        // While a student is selected, the active key is the student's but the selected user key
        // stays with the parent.
        assertEquals("s1", accounts.getActiveUserKey());
        assertEquals("p1", accounts.getSelectedUserKey());

        LocalUser other = parent();
        other.setU("p2");
        other.setUsername("kim@school");
        // Saving a different user clears the selected student and makes the new user active.
        accounts.saveLocalUser(other);

        assertNull(accounts.getSelectedStudent());
        assertEquals("p2", accounts.getActiveUserKey());
    }

    @Test
    public void confirmedNewTempUserIsStored() {
        accounts.setTempLocalUser(parent());

        // Confirming a temp user that was never stored saves it, selects it and empties the temp
        // slot.
        accounts.confirmTempUser();

        assertEquals("Pat", accounts.getLocalUser("pat@school").getName());
        assertEquals("p1", accounts.getSelectedUserKey());
        assertNull(accounts.getTempLocalUser());
    }

    @Test
    public void serverCopyWaitsAsTempUserUntilConfirmedThenReplacesTheRowAndIsSelected() {
        accounts.saveLocalUser(parent());
        ApiUser server = new Gson().fromJson(
                "{\"u\":\"p1\",\"username\":\"pat@school\",\"name\":\"Patricia\",\"type\":\"parent\"}", ApiUser.class);

        // The server copy is not written over the stored row; it is held as the temp user, as the
        // next two checks show.
        accounts.updateLocalUser(server);

        assertEquals("Patricia", accounts.getTempLocalUser().getName());
        assertEquals("Pat", accounts.getLocalUser("pat@school").getName());
        // The session is cleared first, so the selection checked afterwards can only have been set
        // by confirmTempUser.
        SessionPrefs.clearSession();
        accounts.confirmTempUser();
        assertNull(accounts.getTempLocalUser());
        assertEquals("p1", accounts.getSelectedUserKey());
        assertEquals("Patricia", accounts.getSelectedLocalUser().getName());
        // The confirmed copy replaced the row with the same key, so there is still one user.
        assertEquals(1, accounts.getAllLocalUsers().size());
    }

    @Test
    public void clearUsersDropsBothTempSelections() {
        accounts.setTempLocalUser(parent());
        accounts.setTempStudent(student("s1"));

        // The presenter's clearUsers empties both the temp user and the temp student.
        new BaseSessionPresenter().clearUsers();

        assertNull(accounts.getTempLocalUser());
        assertNull(accounts.getTempStudent());
    }
}
