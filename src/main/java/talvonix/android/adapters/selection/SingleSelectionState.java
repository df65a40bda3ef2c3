/*
 * Keeps at most one checked position, and uses RecyclerView.NO_POSITION to mean that none is
 * checked.
 */
package talvonix.android.adapters.selection;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

public class SingleSelectionState implements SelectionState {
    private int checkedPosition = RecyclerView.NO_POSITION;

    @Override
    public void setChecked(int position, boolean checked) {
        // Checking a position replaces the previous one. Unchecking clears only the current
        // position, so unchecking 3 while 5 is checked leaves 5 checked.
        if (checked) {
            checkedPosition = position;
        } else {
            if (isChecked(position)) {
                checkedPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    @Override
    public boolean isSingleChoice() {
        return true;
    }

    @Override
    public boolean isChecked(int position) {
        return checkedPosition == position;
    }

    @Override
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public SparseBooleanArray getCheckedStates() {
        // This class keeps no per-position array, so calling this throws.
        throw new RuntimeException("Stub!");
    }
}
