/*
 * Fills the base dialog's student radio list from the inflated view and clears it on unbind; the
 * parent and teacher bindings extend it.
 */
package talvonix.android.dialogs.securitylevel;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class BaseSecurityLevelDialog_ViewBinding implements Unbinder {
  private BaseSecurityLevelDialog target;

  public BaseSecurityLevelDialog_ViewBinding(BaseSecurityLevelDialog target, View source) {
    this.target = target;

    // The order low, middle, high fixes the list indices that the selector receives, and a missing
    // id throws.
    target.studentSecLevelRadios = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.low_student_sec_level, "field 'studentSecLevelRadios'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.middle_student_sec_level, "field 'studentSecLevelRadios'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.high_student_sec_level, "field 'studentSecLevelRadios'", RadioButton.class));
  }

  @Override
  public void unbind() {
    BaseSecurityLevelDialog target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentSecLevelRadios = null;
  }
}
