/*
 * Connects ClassroomFragment's view fields to the inflated layout and sends clicks on the
 * add-student button to addStudentToClass, then undoes both on unbind. The constructor looks up
 * each view by id, and Butter Knife throws if a required view is missing or has the wrong type. It
 * keeps the button view so unbind can detach its listener. unbind clears the target first, so a
 * second call throws rather than clearing twice.
 */
package talvonix.android.fragments.user.classroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ClassroomFragment_ViewBinding implements Unbinder {
  private ClassroomFragment target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View addStudentButtonView;

  public ClassroomFragment_ViewBinding(final ClassroomFragment target, View source) {
    this.target = target;

    View view;
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.title_class, "field 'classTitle'", TextView.class);
    target.classCreated = Utils.findRequiredViewAsType(source, R.id.subtitle_class, "field 'classCreated'", TextView.class);
    target.classStatus = Utils.findRequiredViewAsType(source, R.id.class_status, "field 'classStatus'", CheckBox.class);
    target.classStudentsRv = Utils.findRequiredViewAsType(source, R.id.students_class_list, "field 'classStudentsRv'", RecyclerView.class);
    target.addStudentContainer = Utils.findRequiredViewAsType(source, R.id.add_student_button_container, "field 'addStudentContainer'", LinearLayout.class);
    // A single lookup serves both the button field and its click handler.
    view = Utils.findRequiredView(source, R.id.add_student_button, "field 'addStudentButton' and method 'addStudentToClass'");
    target.addStudentButton = Utils.castView(view, R.id.add_student_button, "field 'addStudentButton'", Button.class);
    addStudentButtonView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too quickly, so a fast double
    // tap opens the add-student link only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addStudentToClass();
      }
    });
  }

  @Override
  public void unbind() {
    ClassroomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTitle = null;
    target.classCreated = null;
    target.classStatus = null;
    target.classStudentsRv = null;
    target.addStudentContainer = null;
    target.addStudentButton = null;

    addStudentButtonView.setOnClickListener(null);
    addStudentButtonView = null;
  }
}
