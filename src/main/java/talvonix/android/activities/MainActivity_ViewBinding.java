/*
 * Binds the two count TextViews of a MainActivity by id after the base navigation bindings run. It
 * clears them in unbind, which works once: a second call throws IllegalStateException because the
 * target is dropped first.
 */
package talvonix.android.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import talvonix.android.R;

public class MainActivity_ViewBinding extends talvonix.android.activities.BaseActivityWithNavigation_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, android.view.View source) {
    super(target, source);

    this.target = target;

    target.countAlerts = Utils.findRequiredViewAsType(source, R.id.count_alerts, "field 'countAlerts'", TextView.class);
    target.countTasks = Utils.findRequiredViewAsType(source, R.id.count_tasks, "field 'countTasks'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countAlerts = null;
    target.countTasks = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
