/*
 * ItemTouchHelper callback that turns a swipe on a RecyclerView row into a delete. While the row
 * slides, it draws a coloured strip with a clear icon behind it. Each call casts the
 * RecyclerView's current adapter to SwipeActions, so that adapter must implement it. On swipe it
 * first notifies the adapter. Then, depending on isUndoEnabled, it either schedules a removal the
 * user can undo or removes the row at once.
 */
package talvonix.android.adapters.swiperemove;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import talvonix.android.R;

public class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
  private RecyclerView recyclerView;
  private Drawable deleteBackground;
  private Drawable deleteIcon;
  private int bgColor;
  private int iconMargin;
  private boolean initialized;
  private Activity activity;

  public SwipeDeleteCallback(final Activity activity, RecyclerView recyclerView, int swipeDirs) {
    // Drag directions are 0, so rows can be swiped but never dragged.
    super(0, swipeDirs);
    this.activity = activity;
    this.recyclerView = recyclerView;
    // bgColor tints the delete icon, not the strip behind the row.
    bgColor = activity.getResources().getColor(R.color.base_root_bg_color);
  }

  private SwipeActions getSwipeAdapter() {
    return ((SwipeActions) recyclerView.getAdapter());
  }

  /**
   * Runs on the first non-zero swipe offset. A colour set through setBackgroundColorRes before
   * then reaches the icon; one set afterwards does not change it.
   */
  private void initDrawables() {
    deleteBackground = new ColorDrawable(ContextCompat.getColor(activity, R.color.undo_bg_color));
    deleteIcon = ContextCompat.getDrawable(activity, R.drawable.ic_clear_24dp);
    deleteIcon.setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
    iconMargin = (int) activity.getResources().getDimension(R.dimen.ic_clear_margin);
    initialized = true;
  }

  public void setBackgroundColorRes(int colorRes) {
    this.bgColor = ContextCompat.getColor(activity, colorRes);
  }

  @Override public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    int position = viewHolder.getAdapterPosition();

    // A row already pending removal cannot be swiped again, so scheduleRemoval is not asked twice
    // for the same row.
    return (getSwipeAdapter().isUndoEnabled() && getSwipeAdapter().isPendingRemoval(position)) ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
  }

  @Override public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    View itemView = viewHolder.itemView;

    // skip rows that no longer have an adapter position
    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
      return;
    }

    // With no horizontal offset, neither the strip nor the default translation in
    // super.onChildDraw is drawn.
    if (dX != 0f) {
      if (initialized == false) {
        initDrawables();
      }

      // The strip runs leftwards from the row's right edge by the swipe distance. For example, dX
      // = -120 with right = 1080 covers x 960 to 1080.
      deleteBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
      deleteBackground.draw(c);

      int itemHeight = itemView.getBottom() - itemView.getTop();
      int intrinsicWidth = deleteIcon.getIntrinsicWidth();
      int intrinsicHeight = deleteIcon.getIntrinsicHeight();

      int left = itemView.getRight() - iconMargin - intrinsicWidth;
      int right = itemView.getRight() - iconMargin;
      // The icon sits iconMargin in from the right edge and is centred vertically. A 96-px row
      // with a 24-px icon gives top = rowTop + 36.
      int top = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
      int bottom = top + intrinsicHeight;
      deleteIcon.setBounds(left, top, right, bottom);
      deleteIcon.draw(c);

      // The default implementation moves the row by dX, which uncovers the strip drawn beneath it.
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
  }

  @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    // The adapter hears about the swipe before the position is read and the kind of removal is
    // chosen.
    getSwipeAdapter().onSwipedItem(activity, viewHolder);
    int swipedPosition = viewHolder.getAdapterPosition();
    if (getSwipeAdapter().isUndoEnabled()) {
      getSwipeAdapter().scheduleRemoval(swipedPosition);
    } else {
      getSwipeAdapter().removeAt(swipedPosition);
    }
  }
}
