/*
 * Tracks a checked flag for each position in a sparse array, so any number of positions can be
 * checked at once. Positions never set read as false. getCheckedPosition always returns 0 whatever
 * is checked, so callers read getCheckedStates, which hands back the stored array itself.
 */
package talvonix.android.adapters.selection;

import android.util.SparseBooleanArray;

public class MultiSelectionState implements SelectionState {

    private SparseBooleanArray checkedStates;

    public MultiSelectionState() {
        checkedStates = new SparseBooleanArray();
    }

    public MultiSelectionState(int initialCapacity) {
        checkedStates = new SparseBooleanArray(initialCapacity);
    }

    @Override
    public void setChecked(int position, boolean checked) {
        // Unchecking stores false rather than removing the key, so the array keeps an entry for
        // every position ever touched.
        checkedStates.put(position, checked);
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public boolean isChecked(int position) {
        return checkedStates.get(position);
    }

    @Override
    public int getCheckedPosition() {
        return 0;
    }

    @Override
    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }
}
