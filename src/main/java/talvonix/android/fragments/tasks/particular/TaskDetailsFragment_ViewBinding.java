/*
 * Connects TaskDetailsFragment's fields to the views of task_layout. It also routes the
 * completed-items switch to the fragment's handlers. The constructor looks up all fifteen views by
 * id and sets the fields of the target. Only the switch gets listeners: its checked changes go to
 * onShowCompletedChange and its touches to onToggleTouch. unbind nulls every field, removes both
 * listeners, and may be called only once.
 */
package talvonix.android.fragments.tasks.particular;

import android.annotation.SuppressLint;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.HorizontalTaskProgress;
import talvonix.android.views.RecyclerViewEmptySupport;

public class TaskDetailsFragment_ViewBinding implements Unbinder {
  private TaskDetailsFragment target;

  /**
   * Only the switch is kept, since it is the only view here that gets listeners and unbind must
   * detach them.
   */
  private View studentTaskToggleView;

  @SuppressLint("ClickableViewAccessibility")
  public TaskDetailsFragment_ViewBinding(final TaskDetailsFragment target, View source) {
    this.target = target;

    View view;
    // content stays a plain View, so no cast is needed. findRequiredView still throws if the id is
    // missing.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.activitiesRv = Utils.findRequiredViewAsType(source, R.id.tasks_list, "field 'activitiesRv'", RecyclerViewEmptySupport.class);
    // A failed lookup throws an error that names the field and both handler methods from the
    // quoted text. The castView on the next line throws if the view is not a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.student_task_toggle, "field 'hideCompletedToggle', method 'onShowCompletedChange', and method 'onToggleTouch'");
    target.hideCompletedToggle = Utils.castView(view, R.id.student_task_toggle, "field 'hideCompletedToggle'", SwitchCompat.class);
    studentTaskToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShowCompletedChange(isChecked);
      }
    });
    // The fragment returns false, so the touch is not consumed and the switch still handles it and
    // toggles.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onToggleTouch();
      }
    });
    target.taskGradeIcon = Utils.findRequiredViewAsType(source, R.id.student_task_focus, "field 'taskGradeIcon'", ImageView.class);
    target.taskHeading = Utils.findRequiredViewAsType(source, R.id.student_task_heading, "field 'taskHeading'", TextView.class);
    target.taskType = Utils.findRequiredViewAsType(source, R.id.student_task_type, "field 'taskType'", TextView.class);
    target.taskDate = Utils.findRequiredViewAsType(source, R.id.student_task_date, "field 'taskDate'", TextView.class);
    target.taskProgress = Utils.findRequiredViewAsType(source, R.id.student_task_progress_bar, "field 'taskProgress'", HorizontalTaskProgress.class);
    target.upBorder = Utils.findRequiredViewAsType(source, R.id.task_border_up, "field 'upBorder'", ImageView.class);
    target.downBorder = Utils.findRequiredViewAsType(source, R.id.task_border_bottom, "field 'downBorder'", ImageView.class);
    target.toggleContainer = Utils.findRequiredViewAsType(source, R.id.toggle_container, "field 'toggleContainer'", LinearLayout.class);
    target.undoButton = Utils.findRequiredViewAsType(source, R.id.undo_button, "field 'undoButton'", Button.class);
    target.delStatus = Utils.findRequiredViewAsType(source, R.id.del_status, "field 'delStatus'", TextView.class);
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.task_user_info, "field 'userContainer'", ViewGroup.class);
    target.emptyTaskView = Utils.findRequiredViewAsType(source, R.id.no_tasks_student_label, "field 'emptyTaskView'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailsFragment target = this.target;
    // A second unbind throws here, and setting target to null before clearing the fields marks
    // these bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the fragment from holding views after its layout is gone.
    target.content = null;
    target.activitiesRv = null;
    target.hideCompletedToggle = null;
    target.taskGradeIcon = null;
    target.taskHeading = null;
    target.taskType = null;
    target.taskDate = null;
    target.taskProgress = null;
    target.upBorder = null;
    target.downBorder = null;
    target.toggleContainer = null;
    target.undoButton = null;
    target.delStatus = null;
    target.userContainer = null;
    target.emptyTaskView = null;

    ((CompoundButton) studentTaskToggleView).setOnCheckedChangeListener(null);
    studentTaskToggleView.setOnTouchListener(null);
    studentTaskToggleView = null;
  }
}
