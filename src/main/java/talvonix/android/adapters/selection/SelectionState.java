/*
 * Common contract for tracking selection by position, with single-choice and multiple-choice
 * implementations that callers tell apart through isSingleChoice.
 */
package talvonix.android.adapters.selection;

import android.util.SparseBooleanArray;

public interface SelectionState {
    void setChecked(int position, boolean checked);
    boolean isSingleChoice();
    boolean isChecked(int position);
    int getCheckedPosition();
    SparseBooleanArray getCheckedStates();
}
