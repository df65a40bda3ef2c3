/*
 * Binds the five views of an activity row into an ItemActivityViewHolder and releases them in
 * unbind. Two of the views are text views and three are image views. Each lookup goes by id in the
 * row view and casts to the declared type, naming the field if the view is missing. unbind throws
 * IllegalStateException on a second call, because it clears the target reference before nulling
 * the fields.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ActivitiesAdapter$ItemActivityViewHolder_ViewBinding implements Unbinder {
  private ActivitiesAdapter.ItemActivityViewHolder target;

  public ActivitiesAdapter$ItemActivityViewHolder_ViewBinding(
      ActivitiesAdapter.ItemActivityViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so a missing view fails on the first absent id.
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_heading, "field 'activityName'", TextView.class);
    target.activitySubname = Utils.findRequiredViewAsType(source, R.id.activity_subheading, "field 'activitySubname'", TextView.class);
    target.activityIcon = Utils.findRequiredViewAsType(source, R.id.activity_icon, "field 'activityIcon'", ImageView.class);
    target.activityStatus = Utils.findRequiredViewAsType(source, R.id.activity_status, "field 'activityStatus'", ImageView.class);
    target.activityAccessIcon = Utils.findRequiredViewAsType(source, R.id.activity_access_icon, "field 'activityAccessIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivitiesAdapter.ItemActivityViewHolder target = this.target;
    // The target is read into a local first, so the fields can be nulled after the held reference
    // is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityName = null;
    target.activitySubname = null;
    target.activityIcon = null;
    target.activityStatus = null;
    target.activityAccessIcon = null;
  }
}
