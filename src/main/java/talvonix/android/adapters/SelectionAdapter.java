/*
 * Base RecyclerView adapter that keeps row selection in a shared SelectionState and keeps the
 * checked look of visible rows in step with it. In single-choice mode, selecting a row first tells
 * the holder of the old checked row to show unchecked. Rows reattached to the window are also
 * reset to unchecked unless they are the checked one. Holders must implement SelectionListener,
 * since both of these paths cast them to it.
 */
package talvonix.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import talvonix.android.adapters.selection.SelectionListener;
import talvonix.android.adapters.selection.SelectionState;

public abstract class SelectionAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final SelectionState selectionState;
    private final RecyclerView recyclerView;

    public SelectionAdapter(RecyclerView recyclerView, SelectionState selectionState) {
        this.recyclerView = recyclerView;
        this.selectionState = selectionState;
    }

    public SparseBooleanArray getSelectedItems() {
        return selectionState.getCheckedStates();
    }

    /**
     * Only single-choice state has a checked position; in other modes NO_POSITION is compared
     * instead, so any valid position gives false.
     */
    boolean isSelected(int position) {
        int selected = selectionState.isSingleChoice() ? selectionState.getCheckedPosition() : RecyclerView.NO_POSITION;
        return selected == position;
    }

    boolean setItemSelected(int position, boolean selected) {
        int checkedPosition = RecyclerView.NO_POSITION;
        if (selectionState.isSingleChoice()) {
            checkedPosition = selectionState.getCheckedPosition();
            if (checkedPosition >= 0) {
                SelectionListener listener = (SelectionListener) recyclerView.findViewHolderForAdapterPosition(checkedPosition);
                if (listener != null) {
                    listener.onStateChanged(false);
                }
            }
        }
        selectionState.setChecked(position, selected);
        // Compares with the position read before setChecked; e.g. with row 3 checked, a call with
        // 3 gives true.
        return checkedPosition == position;
    }

    boolean isChecked(int position) {
        return selectionState.isChecked(position);
    }

    @Override
    public void onViewAttachedToWindow(T holder) {
        super.onViewAttachedToWindow(holder);
        if (selectionState.isSingleChoice()) {
            int adapterPosition = holder.getAdapterPosition();
            int checkedPosition = selectionState.getCheckedPosition();
            if (adapterPosition != checkedPosition) {
                ((SelectionListener) holder).onStateChanged(false);
            }
        }
    }
}
