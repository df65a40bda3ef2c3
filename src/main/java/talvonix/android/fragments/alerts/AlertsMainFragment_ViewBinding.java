/*
 * Assigns the alerts fragment's list and empty-message fields from its inflated layout, with no
 * listeners. unbind clears both fields and throws if called a second time.
 */
package talvonix.android.fragments.alerts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class AlertsMainFragment_ViewBinding implements Unbinder {
  private AlertsMainFragment target;

  public AlertsMainFragment_ViewBinding(AlertsMainFragment target, View source) {
    this.target = target;

    target.newsRv = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsRv'", RecyclerView.class);
    target.noAlerts = Utils.findRequiredViewAsType(source, R.id.no_alerts_message, "field 'noAlerts'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertsMainFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRv = null;
    target.noAlerts = null;
  }
}
