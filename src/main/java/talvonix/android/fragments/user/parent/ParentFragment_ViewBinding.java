/*
 * Binds ParentFragment's student list, its two containers and the add-student button, and routes
 * that button's clicks to onAddStudentButtonClick. The super constructor binds the base
 * UserFragment views first, and unbind clears this class's fields and listener before delegating
 * back to the base. Only the button gets a listener; the other views are just looked up and typed.
 */
package talvonix.android.fragments.user.parent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.fragments.user.UserFragment_ViewBinding;

public class ParentFragment_ViewBinding extends UserFragment_ViewBinding {
  private ParentFragment target;

  private View addStudentView;

  public ParentFragment_ViewBinding(final ParentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout without the students list fails here at bind time.
    target.studentsRv = Utils.findRequiredViewAsType(source, R.id.students_list, "field 'studentsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.parent_add_student_button, "field 'addStudentButton' and method 'onAddStudentButtonClick'");
    target.addStudentButton = Utils.castView(view, R.id.parent_add_student_button, "field 'addStudentButton'", Button.class);
    addStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddStudentButtonClick();
      }
    });
    target.parentWithoutStudentContainer = Utils.findRequiredViewAsType(source, R.id.parent_without_student_container, "field 'parentWithoutStudentContainer'", LinearLayout.class);
    target.parentWithStudentContainer = Utils.findRequiredViewAsType(source, R.id.parent_with_student_container, "field 'parentWithStudentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParentFragment target = this.target;
    // Throws on a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentsRv = null;
    target.addStudentButton = null;
    target.parentWithoutStudentContainer = null;
    target.parentWithStudentContainer = null;

    addStudentView.setOnClickListener(null);
    addStudentView = null;

    super.unbind();
  }
}
