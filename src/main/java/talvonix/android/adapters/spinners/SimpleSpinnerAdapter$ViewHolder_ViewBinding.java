/*
 * ButterKnife binding that fills the spinner row holder's content TextView from
 * R.id.spinner_content. It fails if that view is missing or is not a TextView, and it clears the
 * field again on unbind.
 */
package talvonix.android.adapters.spinners;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class SimpleSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SimpleSpinnerAdapter.ViewHolder target;

  public SimpleSpinnerAdapter$ViewHolder_ViewBinding(SimpleSpinnerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.spinner_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleSpinnerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
