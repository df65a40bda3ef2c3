/*
 * Binds the teacher radio group on top of the student group that the super constructor binds, and
 * clears both on unbind.
 */
package talvonix.android.dialogs.securitylevel;

import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import talvonix.android.R;

public class TeacherSecurityLevelDialog_ViewBinding extends BaseSecurityLevelDialog_ViewBinding {
  private TeacherSecurityLevelDialog target;

  public TeacherSecurityLevelDialog_ViewBinding(TeacherSecurityLevelDialog target, View source) {
    // Runs first, so the student list and the base target are set before the teacher list is
    // looked up.
    super(target, source);

    this.target = target;

    target.teacherSecLevelRadios = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.low_teacher_sec_level, "field 'teacherSecLevelRadios'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.middle_teacher_sec_level, "field 'teacherSecLevelRadios'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.high_teacher_sec_level, "field 'teacherSecLevelRadios'", RadioButton.class));
  }

  @Override
  public void unbind() {
    TeacherSecurityLevelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherSecLevelRadios = null;

    // Called last, after this class has cleared its own field and target. The base unbind then
    // clears the student list.
    super.unbind();
  }
}
