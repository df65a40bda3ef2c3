/*
 * Row holder for swipe-removable lists. It binds the undo button and the deletion status text,
 * which the adapter shows while a removal is pending and hides otherwise.
 */
package talvonix.android.adapters.swiperemove;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import talvonix.android.R;

public class SwipeRemoveViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.undo_button) Button undoButton;
  @BindView(R.id.del_status) TextView delStatus;

  public SwipeRemoveViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
