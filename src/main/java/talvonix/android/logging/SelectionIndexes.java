/*
 * Finds the list position to preselect: the selected Selectable, a curriculum by key, or a
 * TocUserEntity by its sf value or selection flag. The public methods return -1 for a null or
 * empty list and 0 when no element matches, so any non-empty list yields a usable position.
 */
package talvonix.android.logging;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;

import talvonix.android.api.models.Curriculum;
import talvonix.android.api.models.Selectable;
import talvonix.android.api.models.TocUserEntity;

public class SelectionIndexes {

    // -1 for a missing or empty list, 0 when nothing is selected
    public static int indexOfSelected(List<? extends Selectable> models) {
        int index = 0;
        if (models == null || models.isEmpty()) {
            index = -1;
        } else {
            for (Selectable model : models) {
                // The first selected element wins, and any later selected ones are ignored.
                if (model.isSelected()) {
                    return index;
                }
                index++;
            }
            index = 0;
        }
        return index;
    }

    // falls back to the selected entry when the list or the key is missing
    public static int indexOfCurriculum(List<Curriculum> models, String curriculumKey) {
        int index = 0;
        if (models == null || models.isEmpty() || TextUtils.isEmpty(curriculumKey)) {
            index = -1;
        } else {
            for (Curriculum model : models) {
                if (TextUtils.equals(model.getKey(), curriculumKey)) {
                    return index;
                }
                index++;
            }
            index = 0;
        }
        // Only the -1 case delegates, so a key that matches nothing gives 0, not the selected
        // entry; for example, key "b" in [a, c] gives 0 even when c is selected.
        return index == -1 ? indexOfSelected(models) : index;
    }


    private static int indexOfFirstSelected(List<TocUserEntity> tocEntities) {
        // Stream.range walks the indices lazily, and findFirst stops at the first selected entity.
        Optional<Integer> selectedOpt = Stream.range(0, tocEntities.size()).filter(p -> tocEntities.get(p).isSelected()).findFirst();
        return selectedOpt.isPresent() ? selectedOpt.get() : 0;
    }


    public static int indexOfSfOrSelected(List<TocUserEntity> tocEntities, String sf) {
        int index;
        if (tocEntities == null || tocEntities.isEmpty()) {
            index = -1;
        } else if (TextUtils.isEmpty(sf)) {
            // A blank sf falls back to the first selected entity, or 0 if none is selected.
            index = indexOfFirstSelected(tocEntities);
        } else {
            index = indexOfSf(tocEntities, sf);
        }
        return index;
    }

    private static int indexOfSf(List<TocUserEntity> tocEntities, String sf) {
        // The comparison is exact and case-sensitive against each entity's getSf() value, and an
        // sf that matches nothing gives 0.
        Optional<Integer> sfOpt = Stream.range(0, tocEntities.size()).filter(p -> tocEntities.get(p).getSf().equals(sf)).findFirst();
        return sfOpt.isPresent() ? sfOpt.get() : 0;
    }

}
