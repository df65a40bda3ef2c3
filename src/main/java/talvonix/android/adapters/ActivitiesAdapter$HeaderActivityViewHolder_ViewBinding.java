/*
 * Binds the section header TextView of a header row into its HeaderActivityViewHolder by id, and
 * clears it in unbind. unbind works once: it drops the target before nulling the field, so a
 * second call throws IllegalStateException.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ActivitiesAdapter$HeaderActivityViewHolder_ViewBinding implements Unbinder {
  private ActivitiesAdapter.HeaderActivityViewHolder target;

  public ActivitiesAdapter$HeaderActivityViewHolder_ViewBinding(
      ActivitiesAdapter.HeaderActivityViewHolder target, View source) {
    this.target = target;

    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'sectionHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesAdapter.HeaderActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionHeader = null;
  }
}
