/*
 * Connects an outcome row's holder to its layout: the constructor finds the name text view by id
 * and stores it in the holder, and unbind clears that field again.
 */
package talvonix.android.adapters.expandable;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

// Generated code from Butter Knife. Do not modify!
public class BoxesAdapter$OutcomesViewHolder_ViewBinding implements Unbinder {
  private BoxesAdapter.OutcomesViewHolder target;

  public BoxesAdapter$OutcomesViewHolder_ViewBinding(BoxesAdapter.OutcomesViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.toc_outcome_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    BoxesAdapter.OutcomesViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
