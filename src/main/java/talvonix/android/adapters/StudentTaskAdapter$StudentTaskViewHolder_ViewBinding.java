/*
 * Binds the six view fields of StudentTaskAdapter.StudentTaskViewHolder by id, on top of the
 * fields the SwipeRemoveViewHolder binding sets in its constructor, and clears them on unbind.
 * Every lookup is required, so a row layout without one of the ids fails as the binding is built.
 */
package talvonix.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.adapters.swiperemove.SwipeRemoveViewHolder_ViewBinding;
import talvonix.android.views.HorizontalTaskProgress;

public class StudentTaskAdapter$StudentTaskViewHolder_ViewBinding extends SwipeRemoveViewHolder_ViewBinding {
  private StudentTaskAdapter.StudentTaskViewHolder target;

  public StudentTaskAdapter$StudentTaskViewHolder_ViewBinding(StudentTaskAdapter.StudentTaskViewHolder target,
      View source) {
    // The base binding runs first, with the same target and source.
    super(target, source);
    this.target = target;

    target.heading = Utils.findRequiredViewAsType(source, R.id.student_task_heading, "field 'heading'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.student_task_type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.student_task_date, "field 'date'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.student_task_focus, "field 'focus'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.student_task_progress_bar, "field 'progress'", HorizontalTaskProgress.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.student_task_container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StudentTaskAdapter.StudentTaskViewHolder target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heading = null;
    target.type = null;
    target.date = null;
    target.focus = null;
    target.progress = null;
    target.container = null;

    // This class clears its own fields before the base binding clears its fields.
    super.unbind();
  }
}
