/*
 * Connects the task screen's layout views to a BaseUserTaskFragment and sends view events to its
 * methods. The constructor looks up each view in the source layout by id, stores it in a field of
 * the target, and attaches click, checked-change, item-selected and touch listeners that call the
 * target's handler methods. Five of those views are also kept in this object so that unbind can
 * later remove their listeners. unbind clears every field on the target, then detaches those
 * listeners, and may be called only once.
 */
package talvonix.android.fragments.tasks.base;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.RecyclerViewEmptySupport;

public class BaseUserTaskFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound state: it is non-null from construction until the first unbind, which
   * sets it to null.
   */
  private BaseUserTaskFragment target;

  /**
   * This and the next four fields keep the views that got listeners, so unbind can remove them
   * without another lookup.
   */
  private View tasksButtonView;

  private View studentTaskToggleView;

  private View studentsSelectorView;

  private View setTaskAddButtonView;

  private View addStudentButtonView;

  @SuppressLint("ClickableViewAccessibility")
  public BaseUserTaskFragment_ViewBinding(final BaseUserTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id, and the quoted text names
    // the field and methods in that error. castView on the next line throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.tasks_button, "field 'mainActionButton' and method 'onAddAccountClicked'");
    target.mainActionButton = Utils.castView(view, R.id.tasks_button, "field 'mainActionButton'", Button.class);
    tasksButtonView = view;
    // DebouncingOnClickListener calls doClick only for the first of several clicks that come in
    // quick succession, so onAddAccountClicked runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddAccountClicked();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.tasks_message, "field 'description'", TextView.class);
    // The toggle gets two listeners: one passes on each change of checked state, and a touch
    // listener lets the target see the touch before the change.
    view = Utils.findRequiredView(source, R.id.student_task_toggle, "field 'studentTaskToggle', method 'onShowCompletedChange', and method 'onToggleTouch'");
    target.studentTaskToggle = Utils.castView(view, R.id.student_task_toggle, "field 'studentTaskToggle'", SwitchCompat.class);
    studentTaskToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShowCompletedChange(isChecked);
      }
    });
    // Whatever onToggleTouch returns is passed back to Android, and returning true would consume
    // the touch so that the switch never changes state.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onToggleTouch();
      }
    });
    target.studentTasksRv = Utils.findRequiredViewAsType(source, R.id.tasks_list, "field 'studentTasksRv'", RecyclerView.class);
    target.studentNoTasksContainer = Utils.findRequiredViewAsType(source, R.id.no_task_layout, "field 'studentNoTasksContainer'", LinearLayout.class);
    target.studentNoTaskParentSubheading = Utils.findRequiredViewAsType(source, R.id.no_tasks_parent_subheading, "field 'studentNoTaskParentSubheading'", TextView.class);
    target.studentNoTaskTeacherSubheading = Utils.findRequiredViewAsType(source, R.id.no_tasks_teacher_subheading, "field 'studentNoTaskTeacherSubheading'", TextView.class);
    // The spinner passes only the selected position to onStudentSelected, so the target must map
    // that position back to a student by itself.
    view = Utils.findRequiredView(source, R.id.tasks_classes_students_selector, "field 'parentStudentsSelector', method 'onStudentSelected', and method 'onStudentsSelectorTouch'");
    target.parentStudentsSelector = Utils.castView(view, R.id.tasks_classes_students_selector, "field 'parentStudentsSelector'", Spinner.class);
    studentsSelectorView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
        target.onStudentSelected(position);
      }

      // Left empty, so the target is never told when the spinner's selection is cleared.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // The spinner passes its touches to onStudentsSelectorTouch in the same way that the toggle
    // passes its touches to onToggleTouch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onStudentsSelectorTouch();
      }
    });
    target.parentHasStudentTaskContainer = Utils.findRequiredViewAsType(source, R.id.parent_task_has_students_n_tasks, "field 'parentHasStudentTaskContainer'", LinearLayout.class);
    target.parentHasNoTasksContainer = Utils.findRequiredViewAsType(source, R.id.parent_task_no_tasks_container, "field 'parentHasNoTasksContainer'", LinearLayout.class);
    target.parentHasNoStudentsContainer = Utils.findRequiredViewAsType(source, R.id.parent_task_no_students_container, "field 'parentHasNoStudentsContainer'", FrameLayout.class);
    // Bound as RecyclerViewEmptySupport rather than plain RecyclerView, so the view with id
    // tasks_set_list in the layout must be of that class or castView throws.
    target.parentSetTasksRv = Utils.findRequiredViewAsType(source, R.id.tasks_set_list, "field 'parentSetTasksRv'", RecyclerViewEmptySupport.class);
    target.parentSetTaskHeading = Utils.findRequiredViewAsType(source, R.id.task_set_heading, "field 'parentSetTaskHeading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_set_add_button, "field 'parentSetTaskAddButton' and method 'addSetTask'");
    target.parentSetTaskAddButton = Utils.castView(view, R.id.task_set_add_button, "field 'parentSetTaskAddButton'", TextView.class);
    setTaskAddButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addSetTask();
      }
    });
    target.parentSetTaskNotHave = Utils.findRequiredViewAsType(source, R.id.task_set_not_have, "field 'parentSetTaskNotHave'", TextView.class);
    target.parentAddUserEntityDescription = Utils.findRequiredViewAsType(source, R.id.parent_task_no_student_description, "field 'parentAddUserEntityDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.parent_task_add_student_button, "field 'parentAddUserEntityButton' and method 'onAddStudentButtonClicked'");
    target.parentAddUserEntityButton = Utils.castView(view, R.id.parent_task_add_student_button, "field 'parentAddUserEntityButton'", Button.class);
    addStudentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddStudentButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseUserTaskFragment target = this.target;
    // A second call fails here, before any field is touched. Setting target to null first marks
    // these bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields keeps the fragment from holding views after its layout is
    // gone.
    target.mainActionButton = null;
    target.description = null;
    target.studentTaskToggle = null;
    target.studentTasksRv = null;
    target.studentNoTasksContainer = null;
    target.studentNoTaskParentSubheading = null;
    target.studentNoTaskTeacherSubheading = null;
    target.parentStudentsSelector = null;
    target.parentHasStudentTaskContainer = null;
    target.parentHasNoTasksContainer = null;
    target.parentHasNoStudentsContainer = null;
    target.parentSetTasksRv = null;
    target.parentSetTaskHeading = null;
    target.parentSetTaskAddButton = null;
    target.parentSetTaskNotHave = null;
    target.parentAddUserEntityDescription = null;
    target.parentAddUserEntityButton = null;

    // Listeners are removed from the stored views, so a late event can no longer call the
    // fragment. The casts repeat the ones used when the listeners were set.
    tasksButtonView.setOnClickListener(null);
    tasksButtonView = null;
    ((CompoundButton) studentTaskToggleView).setOnCheckedChangeListener(null);
    studentTaskToggleView.setOnTouchListener(null);
    studentTaskToggleView = null;
    ((AdapterView<?>) studentsSelectorView).setOnItemSelectedListener(null);
    studentsSelectorView.setOnTouchListener(null);
    studentsSelectorView = null;
    setTaskAddButtonView.setOnClickListener(null);
    setTaskAddButtonView = null;
    addStudentButtonView.setOnClickListener(null);
    addStudentButtonView = null;
  }
}
