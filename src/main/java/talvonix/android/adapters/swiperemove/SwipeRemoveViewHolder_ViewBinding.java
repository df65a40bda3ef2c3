/*
 * ButterKnife binding that assigns the holder's undo button and deletion status view from
 * R.id.undo_button and R.id.del_status. It throws if either view is missing or of another type,
 * and it sets both fields to null on unbind.
 */
package talvonix.android.adapters.swiperemove;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class SwipeRemoveViewHolder_ViewBinding implements Unbinder {
  private SwipeRemoveViewHolder target;

  public SwipeRemoveViewHolder_ViewBinding(SwipeRemoveViewHolder target, View source) {
    this.target = target;

    target.undoButton = Utils.findRequiredViewAsType(source, R.id.undo_button, "field 'undoButton'", Button.class);
    target.delStatus = Utils.findRequiredViewAsType(source, R.id.del_status, "field 'delStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SwipeRemoveViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.undoButton = null;
    target.delStatus = null;
  }
}
