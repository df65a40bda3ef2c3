/*
 * Keeps one shared comparator that parses each ApiClass's created string through DateFormatter and
 * compares the resulting Date values with the arguments swapped.
 */
package talvonix.android.fragments.user.teacher;

import java.util.Comparator;
import java.util.Date;

import talvonix.android.api.models.ApiClass;
import talvonix.android.logging.DateFormatter;

// Orders classes by creation date, newest first.
final class ClassDateComparator implements Comparator {
    private static final ClassDateComparator INSTANCE = new ClassDateComparator();

    private ClassDateComparator() { }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ApiClass class1 = (ApiClass)o1;
        ApiClass class2 = (ApiClass)o2;
        Date date1 = DateFormatter.parseDate(class1.getCreated());
        Date date2 = DateFormatter.parseDate(class2.getCreated());
        // Reversed on purpose: if class1 was created before class2, date2.compareTo(date1) is
        // positive, so class1 sorts after class2.
        return date2.compareTo(date1);
    }
}
