/*
 * Binds the four view fields of StudentAdapter.StudentItemHolder from the row view by id, and
 * clears them again on unbind. Each lookup is required, so a layout missing one of the ids fails
 * when the binding is built.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class StudentAdapter$StudentItemHolder_ViewBinding implements Unbinder {
  private StudentAdapter.StudentItemHolder target;

  public StudentAdapter$StudentItemHolder_ViewBinding(StudentAdapter.StudentItemHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.account_heading, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.account_subheading, "field 'username'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'avatar'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.account_status, "field 'status'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StudentAdapter.StudentItemHolder target = this.target;
    // Unbinding is allowed only once; the target reference is cleared on the first call, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.username = null;
    target.avatar = null;
    target.status = null;
  }
}
