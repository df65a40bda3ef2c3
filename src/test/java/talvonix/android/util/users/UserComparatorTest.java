/*
 * Checks that UserComparator orders local users by account type, with the assertion fixing TEACHER
 * before PARENT before GUEST, and by name within one type.
 */
package talvonix.android.util.users;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import talvonix.android.models.AccountType;
import talvonix.android.storage.models.LocalUser;

public class UserComparatorTest {

    private static LocalUser user(String name, AccountType type) {
        LocalUser user = new LocalUser();
        user.setName(name);
        user.setType(type);
        return user;
    }

    @Test
    public void sortsByTypeLevelDescendingThenName() {
        LocalUser guest = user("Al", AccountType.GUEST);
        LocalUser parent = user("Bo", AccountType.PARENT);
        LocalUser zed = user("Zed", AccountType.TEACHER);
        LocalUser amy = user("Amy", AccountType.TEACHER);
        List<LocalUser> users = new ArrayList<>(Arrays.asList(guest, parent, zed, amy));

        Collections.sort(users, new UserComparator());

        // The input order guest, parent, Zed, Amy is the exact reverse of the expected one on both
        // type and name, so a sort that left the list as it was would fail. Amy before Zed shows
        // that names break the tie between the two TEACHER users.
        assertEquals(Arrays.asList(amy, zed, parent, guest), users);
    }
}
