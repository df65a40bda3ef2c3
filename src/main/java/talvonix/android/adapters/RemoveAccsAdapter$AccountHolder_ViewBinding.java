/*
 * Connects a RemoveAccsAdapter account holder to its name and username text views, avatar image
 * and status checkbox. Each view must exist in the layout with the expected type. unbind clears
 * the four fields and can run only once.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class RemoveAccsAdapter$AccountHolder_ViewBinding implements Unbinder {
  private RemoveAccsAdapter.AccountHolder target;

  public RemoveAccsAdapter$AccountHolder_ViewBinding(RemoveAccsAdapter.AccountHolder target,
      View source) {
    // The target is held so unbind can clear its fields later.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.remove_acc_heading, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.remove_acc_subheading, "field 'username'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.remove_acc_icon, "field 'avatar'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.remove_acc_status, "field 'status'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RemoveAccsAdapter.AccountHolder target = this.target;
    // A repeated unbind fails here since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are cleared; this binding attaches no listeners.
    target.name = null;
    target.username = null;
    target.avatar = null;
    target.status = null;
  }
}
