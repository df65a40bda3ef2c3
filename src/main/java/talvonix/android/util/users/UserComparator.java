/*
 * Orders LocalUser objects with the higher type level first and then by name in ascending order;
 * compare casts its arguments and throws ClassCastException for other types.
 */
package talvonix.android.util.users;

import java.util.Comparator;

import talvonix.android.storage.models.LocalUser;

public class UserComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers((LocalUser) lhs, (LocalUser) rhs);
    }


    public int compareUsers(LocalUser lhs, LocalUser rhs) {
        // For example, level 3 for rhs and 2 for lhs gives 1, so lhs sorts after rhs.
        int compare = rhs.getType().getLevel() - lhs.getType().getLevel();
        return compare == 0 ? lhs.getName().compareTo(rhs.getName()) : compare;
    }

}
