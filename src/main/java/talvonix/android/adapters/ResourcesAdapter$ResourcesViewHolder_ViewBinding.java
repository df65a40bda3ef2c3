/*
 * Connects a ResourcesAdapter row holder to its heading and subheading text views, both required
 * in the layout as TextViews. unbind clears both fields and can run only once.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ResourcesAdapter$ResourcesViewHolder_ViewBinding implements Unbinder {
  private ResourcesAdapter.ResourcesViewHolder target;

  public ResourcesAdapter$ResourcesViewHolder_ViewBinding(
      ResourcesAdapter.ResourcesViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw.
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading_resource, "field 'heading'", TextView.class);
    target.subheading = Utils.findRequiredViewAsType(source, R.id.subheading_resource, "field 'subheading'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourcesAdapter.ResourcesViewHolder target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.subheading = null;
  }
}
