/*
 * Binds the parent radio group on top of the student group that the super constructor binds, and
 * clears both on unbind.
 */
package talvonix.android.dialogs.securitylevel;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import talvonix.android.R;

public class ParentSecurityLevelDialog_ViewBinding extends BaseSecurityLevelDialog_ViewBinding {
  private ParentSecurityLevelDialog target;

  public ParentSecurityLevelDialog_ViewBinding(ParentSecurityLevelDialog target, View source) {
    // Runs first, so the student list and the base target are set before the parent list is looked
    // up.
    super(target, source);

    this.target = target;

    target.parentSecLevelRadios = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.low_parent_sec_level, "field 'parentSecLevelRadios'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.middle_parent_sec_level, "field 'parentSecLevelRadios'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.high_parent_sec_level, "field 'parentSecLevelRadios'", RadioButton.class));
  }

  @Override
  public void unbind() {
    ParentSecurityLevelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentSecLevelRadios = null;

    // Called last, after this class has cleared its own field and target. The base unbind then
    // clears the student list.
    super.unbind();
  }
}
