/*
 * Exercises the account store reached through TalvonixApp.getComponent(): saving, lookup by
 * username and by key, ordering, merging a server copy and deleting. setUp empties the store
 * before every test, so counts and selection start from nothing. The user helper builds a
 * LocalUser whose username is its key plus a fixed suffix, and the tests rely on that to look rows
 * up by username while deleting them by key.
 */
package talvonix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.TalvonixApp;
import talvonix.android.api.models.ApiUser;
import talvonix.android.models.AccountType;
import talvonix.android.storage.models.LocalUser;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    private AccountProvider accounts;

    @Before
    public void setUp() {
        accounts = TalvonixApp.getComponent();
        // Deletes by key (getU), not by username, so the counts asserted below start from zero
        // whatever was stored before.
        for (LocalUser user : accounts.getAllLocalUsers()) {
            accounts.deleteLocalUser(user.getU());
        }
    }

    /**
     * Username is derived from the key, e.g. "t1" gives "t1@school", which is the string the
     * lookups below pass to getLocalUser.
     */
    static LocalUser user(String u, String name, AccountType type) {
        LocalUser user = new LocalUser();
        user.setU(u);
        user.setUsername(u + "@school");
        user.setName(name);
        user.setType(type);
        return user;
    }

    @Test
    public void storedUserIsSelectedAndFoundByUsernameAndByU() {
        accounts.saveLocalUser(user("t1", "Amy", AccountType.TEACHER));

        assertEquals("t1", accounts.getLocalUser("t1@school").getU());
        // Saving into an empty store also selects that user: the selected key becomes its u.
        assertEquals("t1", accounts.getSelectedUserKey());
        LocalUser selected = accounts.getSelectedLocalUser();
        assertEquals("Amy", selected.getName());
        assertEquals(AccountType.TEACHER, selected.getType());
        assertTrue(accounts.hasLocalUsers());
        assertNull(accounts.getLocalUser("nobody@school"));
    }

    @Test
    public void listsUsersByTypeLevelThenName() {
        accounts.saveLocalUser(user("p1", "Bob", AccountType.PARENT));
        accounts.saveLocalUser(user("g1", "Cat", AccountType.GUEST));
        accounts.saveLocalUser(user("t2", "Zed", AccountType.TEACHER));
        accounts.saveLocalUser(user("t1", "Amy", AccountType.TEACHER));

        List<String> names = new ArrayList<>();
        for (LocalUser user : accounts.getAllLocalUsers()) {
            names.add(user.getName());
        }
        // The two teachers come first and are ordered by name even though the later-named one was
        // saved first, then the parent, then the guest. Type level outranks name, and insertion
        // order plays no part.
        assertEquals(List.of("Amy", "Zed", "Bob", "Cat"), names);
    }

    @Test
    public void serverCopyUpdatesOnlyTheStoredRow() {
        accounts.saveLocalUser(user("s1", "Sam", AccountType.STUDENT));
        accounts.saveLocalUser(user("p1", "Pat", AccountType.PARENT));
        ApiUser server = new Gson().fromJson("{\"u\":\"s1\",\"username\":\"s1@school\",\"name\":\"Samuel\","
                + "\"type\":\"student\",\"premium\":true,\"taskCount\":\"3\",\"lock\":true}", ApiUser.class);

        // The JSON gives type in lower case and taskCount as a string. After the merge only the s1
        // row has changed: the other row keeps its name and the row count stays at two.
        accounts.saveApiUser(server, true);

        LocalUser stored = accounts.getLocalUser("s1@school");
        assertEquals("Samuel", stored.getName());
        assertTrue(stored.isPremium());
        assertTrue(stored.isLock());
        assertEquals("3", stored.getTaskCount());
        // Selection stays on the first saved user; merging the server copy does not move it.
        assertEquals("s1", accounts.getSelectedUserKey());
        assertEquals("Pat", accounts.getLocalUser("p1@school").getName());
        assertEquals(2, accounts.getAllLocalUsers().size());
    }

    @Test
    public void serverCopyOfUnknownUserIsNotStored() {
        ApiUser server = new Gson().fromJson("{\"u\":\"x1\",\"username\":\"x1@school\"}", ApiUser.class);

        // Only a username already stored is merged, so an unknown one leaves the store empty
        // rather than adding a row.
        accounts.saveApiUser(server, false);

        assertFalse(accounts.hasLocalUsers());
    }

    @Test
    public void deletedUserIsGone() {
        accounts.saveLocalUser(user("t1", "Amy", AccountType.TEACHER));
        accounts.saveLocalUser(user("p1", "Bob", AccountType.PARENT));

        // Deletion takes the key, while the check below looks the user up by username.
        accounts.deleteLocalUser("t1");

        assertNull(accounts.getLocalUser("t1@school"));
        assertEquals(1, accounts.getAllLocalUsers().size());
    }
}
