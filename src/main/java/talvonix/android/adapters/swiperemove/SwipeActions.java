/*
 * Operations the swipe callback needs from its RecyclerView adapter: react to a swipe, check or
 * schedule a pending removal, and remove a row at once.
 */
package talvonix.android.adapters.swiperemove;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

public interface SwipeActions {
  void onSwipedItem(Activity activity, RecyclerView.ViewHolder viewHolder);

  boolean isPendingRemoval(int adapterPosition);

  void scheduleRemoval(int adapterPosition);

  boolean isUndoEnabled();

  void removeAt(int adapterPosition);
}
