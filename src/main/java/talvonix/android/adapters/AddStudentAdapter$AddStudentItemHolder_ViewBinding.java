/*
 * Connects an AddStudentAdapter row holder to its layout. The constructor lets the swipe-remove
 * base binding attach its views first, then looks up the name input, which must exist in the
 * layout and be an EditText. unbind clears this holder's field before handing over to the base
 * unbind.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.adapters.swiperemove.SwipeRemoveViewHolder_ViewBinding;

public class AddStudentAdapter$AddStudentItemHolder_ViewBinding extends SwipeRemoveViewHolder_ViewBinding {
  private AddStudentAdapter.AddStudentItemHolder target;

  public AddStudentAdapter$AddStudentItemHolder_ViewBinding(AddStudentAdapter.AddStudentItemHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.studentNameInput = Utils.findRequiredViewAsType(source, R.id.add_student_input, "field 'studentNameInput'", EditText.class);
  }

  @Override
  public void unbind() {
    AddStudentAdapter.AddStudentItemHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before super.unbind, reversing the order in which the constructor
    // filled it.
    target.studentNameInput = null;

    super.unbind();
  }
}
