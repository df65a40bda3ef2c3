package talvonix.android.adapters.swiperemove;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import talvonix.android.R;

/**
 * Removes a swiped row after a 2000 ms undo window. Pending rows are tracked by getItemKey, so
 * each item needs a unique key.
 */
public abstract class SwipeRemoveAdapter<T extends SwipeRemoveViewHolder> extends RecyclerView.Adapter
    implements SwipeActions {

  private boolean undoEnabled = true;
  protected int undoBgColor;
  protected List<? extends SwipeRemovable> items;

  protected Handler handler = new Handler();
  /**
   * Maps a pending key to its delayed removal so undo or removeAt can cancel it; holds the same
   * keys as pendingIds.
   */
  protected HashMap<String, Runnable> pendingRunnables = new HashMap<>();
  protected List<String> pendingIds = new ArrayList<>();

  public SwipeRemoveAdapter(Context context) {
    initColors(context);
  }

  public abstract String getItemKey(int pos);

  protected void initColors(Context context) {
    undoBgColor = context.getResources().getColor(R.color.undo_bg_color);
  }

  public abstract void onItemRemoved(String key);

  public void bindItem(final T holder, int pos) {
    final SwipeRemovable item = items.get(pos);
    final String key = getItemKey(pos);
    if (pendingIds.contains(key)) {
      // we need to show the "undo" state of the row
      holder.itemView.setBackgroundColor(undoBgColor);
      holder.itemView.setOnClickListener(null);
      setUndoState(holder, false);
      holder.delStatus.setVisibility(View.VISIBLE);
      holder.undoButton.setVisibility(View.VISIBLE);
      holder.undoButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Cancels the delayed removal and clears the pending state. The row is then redrawn at
          // the item's current index, since rows may have shifted since the swipe.
          Runnable pendingRemovalRunnable = pendingRunnables.get(key);
          pendingRunnables.remove(key);
          if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
          pendingIds.remove(key);
          notifyItemChanged(items.indexOf(item));
        }
      });
    } else {
      //noinspection deprecation
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        holder.itemView.setBackgroundDrawable(null);
      } else {
        holder.itemView.setBackground(null);
      }
      // Clears undo views and the listener so a recycled holder never keeps another row's undo
      // state.
      setUndoState(holder, true);
      holder.undoButton.setVisibility(View.GONE);
      holder.delStatus.setVisibility(View.GONE);
      holder.undoButton.setOnClickListener(null);
    }
  }

  public abstract void setUndoState(SwipeRemoveViewHolder holder, boolean restore);

  public abstract void bindSwipeViewHolder(SwipeRemoveViewHolder holder, int position);

  void removeItem(SwipeRemovable item) {
    // An item no longer in the list has nothing left to remove.
    int position = items.indexOf(item);
    if (position != -1) removeAt(position);
  }

  @Override public boolean isPendingRemoval(int position) {
    String key = getItemKey(position);
    return pendingIds.contains(key);
  }

  @Override public void scheduleRemoval(final int position) {
    final SwipeRemovable item = items.get(position);
    final String key = getItemKey(position);
    // A second swipe on a pending row is ignored, so at most one removal is posted per key.
    if (!pendingIds.contains(key)) {
      pendingIds.add(key);
      // this will redraw the row in "undo" state
      notifyItemChanged(position);
      // let's create, store and post a runnable to remove the item
      Runnable pendingRemovalRunnable = UndoRunnable.create(this, item);
      // Removal runs on this handler's thread after 2000 ms unless undo cancels it first.
      handler.postDelayed(pendingRemovalRunnable, 2000);
      pendingRunnables.put(key, pendingRemovalRunnable);
    }
  }

  @Override public boolean isUndoEnabled() {
    return undoEnabled;
  }

  @Override public void removeAt(int position) {
    // The item and key are read before the list changes; onItemRemoved gets the key of the removed
    // row.
    final SwipeRemovable item = items.get(position);
    String key = getItemKey(position);
    if (pendingIds.contains(key)) {
      pendingIds.remove(key);
    }
    // A removal still pending for this row is dropped, so it does not run for a row already gone.
    Runnable pendingRemovalRunnable = pendingRunnables.remove(key);
    if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
    // The adapter notifies and reports only when the item is still in the list.
    if (items != null && items.contains(item)) {
      items.remove(position);
      notifyItemRemoved(position);
      onItemRemoved(key);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((T) holder, position);
  }
}
