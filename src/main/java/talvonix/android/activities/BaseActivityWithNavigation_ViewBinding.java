/*
 * ButterKnife Unbinder for BaseActivityWithNavigation. The constructor finds nine views by id in
 * the source view and assigns them to the activity's bound fields. unbind nulls those fields and
 * releases the activity, and it can succeed only once.
 */
package talvonix.android.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class BaseActivityWithNavigation_ViewBinding implements Unbinder {
  private BaseActivityWithNavigation target;

  /**
   * Must run after the activity's layout is set, since every lookup below requires its view to be
   * present in source.
   */
  public BaseActivityWithNavigation_ViewBinding(BaseActivityWithNavigation target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sl_toolbar, "field 'toolbar'", Toolbar.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.sl_logo, "field 'logo'", ImageView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.sl_title, "field 'accountTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'navigationBar'", RadioGroup.class);
    target.accountsTab = Utils.findRequiredViewAsType(source, R.id.tab_accounts, "field 'accountsTab'", RadioButton.class);
    target.resourcesTab = Utils.findRequiredViewAsType(source, R.id.tab_resources, "field 'resourcesTab'", RadioButton.class);
    target.tasksTab = Utils.findRequiredViewAsType(source, R.id.tab_tasks, "field 'tasksTab'", RadioButton.class);
    target.alertsTab = Utils.findRequiredViewAsType(source, R.id.tab_alerts, "field 'alertsTab'", RadioButton.class);
  }

  @Override
  public void unbind() {
    BaseActivityWithNavigation target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // These null assignments mirror the nine lookups in the constructor, so a view bound there
    // must be cleared here too.
    target.toolbar = null;
    target.logo = null;
    target.accountTitle = null;
    target.appBarLayout = null;
    target.navigationBar = null;
    target.accountsTab = null;
    target.resourcesTab = null;
    target.tasksTab = null;
    target.alertsTab = null;
  }
}
