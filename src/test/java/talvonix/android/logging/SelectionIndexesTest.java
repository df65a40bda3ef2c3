/*
 * Tests the index rules of SelectionIndexes on lists parsed with Gson. With no key, the result is
 * the first element flagged selected, else 0, and -1 for a null or empty list. A curriculum is
 * found by its key; an unknown key gives 0, while an empty key falls back to the selected element.
 * A table-of-contents user is found by sf; an unknown sf gives 0 and a null sf falls back to the
 * selected element.
 */
package talvonix.android.logging;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import talvonix.android.api.models.Curriculum;
import talvonix.android.api.models.TocUserEntity;

@RunWith(RobolectricTestRunner.class)
public class SelectionIndexesTest {

    private static <T> List<T> parse(String json, Type type) {
        // Gson builds the generic list from the runtime Type, since a TypeToken keeps the element
        // type that erasure would lose.
        return new Gson().fromJson(json, type);
    }

    /**
     * Three curricula with only the middle one flagged selected, so the selected index is 1.
     */
    private final List<Curriculum> curricula = parse("[{\"key\":\"us\"},{\"key\":\"uk\",\"selected\":true},{\"key\":\"ie\"}]",
            new TypeToken<List<Curriculum>>() { }.getType());

    private final List<TocUserEntity> users = parse("[{\"sf\":\"c1\"},{\"sf\":\"s1\",\"selected\":true},{\"sf\":\"s2\"}]",
            new TypeToken<List<TocUserEntity>>() { }.getType());

    @Test
    public void selectedIndexIsFirstSelectedElseZeroOrMinusOneForNoList() {
        assertEquals(1, SelectionIndexes.indexOfSelected(curricula));
        // A one-element sublist holding the unselected third curriculum: no selection gives 0.
        assertEquals(0, SelectionIndexes.indexOfSelected(curricula.subList(2, 3)));
        assertEquals(-1, SelectionIndexes.indexOfSelected(Collections.<Curriculum>emptyList()));
        assertEquals(-1, SelectionIndexes.indexOfSelected(null));
    }

    @Test
    public void curriculumIsFoundByKeyElseSelectedWithoutKey() {
        assertEquals(2, SelectionIndexes.indexOfCurriculum(curricula, "ie"));
        // An unknown key gives 0, not the selected index 1, so key misses do not fall back to the
        // selection.
        assertEquals(0, SelectionIndexes.indexOfCurriculum(curricula, "fr"));
        // An empty key is treated as no key and yields the selected index 1.
        assertEquals(1, SelectionIndexes.indexOfCurriculum(curricula, ""));
        assertEquals(-1, SelectionIndexes.indexOfCurriculum(null, "ie"));
    }

    @Test
    public void tocUserIsFoundBySfElseFirstSelected() {
        assertEquals(2, SelectionIndexes.indexOfSfOrSelected(users, "s2"));
        assertEquals(0, SelectionIndexes.indexOfSfOrSelected(users, "zz"));
        // A null sf falls back to the element flagged selected.
        assertEquals(1, SelectionIndexes.indexOfSfOrSelected(users, null));
        assertEquals(-1, SelectionIndexes.indexOfSfOrSelected(Collections.<TocUserEntity>emptyList(), "s1"));
    }
}
