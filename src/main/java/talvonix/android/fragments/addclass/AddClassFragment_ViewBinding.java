/*
 * Connects the fragment's annotated fields and handlers to views in its inflated layout. Each view
 * is looked up by id as a required view, cast to the field's type and assigned, and listeners are
 * installed that forward events to the fragment's methods. The views that carry listeners are
 * kept, so unbind can detach the listeners and clear every field. Unbinding may happen once; a
 * second call throws.
 */
package talvonix.android.fragments.addclass;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class AddClassFragment_ViewBinding implements Unbinder {
  private AddClassFragment target;

  private View gradesSelectorView;

  private View addStudentView;

  private View createClassView;

  public AddClassFragment_ViewBinding(final AddClassFragment target, View source) {
    this.target = target;

    View view;
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name_add_class, "field 'className'", EditText.class);
    // The spinner is both assigned to a field and given a selection listener, so its view is kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.class_grade_add_class, "field 'gradesSelector' and method 'onGradeSelected'");
    target.gradesSelector = Utils.castView(view, R.id.class_grade_add_class, "field 'gradesSelector'", Spinner.class);
    gradesSelectorView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // The raw adapter position goes straight to onGradeSelected, and onNothingSelected is
        // ignored, so gradeValue keeps its last value.
        target.onGradeSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    target.studentsListRv = Utils.findRequiredViewAsType(source, R.id.students_list_add_class, "field 'studentsListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_another_student, "field 'addStudentBtn' and method 'onAddAnotherStudent'");
    target.addStudentBtn = Utils.castView(view, R.id.add_another_student, "field 'addStudentBtn'", TextView.class);
    addStudentView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddAnotherStudent();
      }
    });
    // The create button has no field, only a handler, but its view is still kept so its listener
    // can be cleared.
    view = Utils.findRequiredView(source, R.id.create_class_button, "method 'createClassAction'");
    createClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createClassAction();
      }
    });
  }

  @Override
  public void unbind() {
    AddClassFragment target = this.target;
    // target doubles as the bound flag; once it is null, the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.gradesSelector = null;
    target.studentsListRv = null;
    target.addStudentBtn = null;

    ((AdapterView<?>) gradesSelectorView).setOnItemSelectedListener(null);
    gradesSelectorView = null;
    addStudentView.setOnClickListener(null);
    addStudentView = null;
    createClassView.setOnClickListener(null);
    createClassView = null;
  }
}
