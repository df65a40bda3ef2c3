/*
 * Adds the ViewFlipper binding on top of BaseUserTaskFragment_ViewBinding. The parent constructor
 * runs first and binds all the shared task views.
 */
package talvonix.android.fragments.tasks.main;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.fragments.tasks.base.BaseUserTaskFragment_ViewBinding;

public class TaskMainFragment_ViewBinding extends BaseUserTaskFragment_ViewBinding {
  /**
   * This target is separate from the parent's private one. Each class checks its own when unbind
   * is called.
   */
  private TaskMainFragment target;

  public TaskMainFragment_ViewBinding(TaskMainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.taskScreenController = Utils.findRequiredViewAsType(source, R.id.task_screens_controller, "field 'taskScreenController'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    TaskMainFragment target = this.target;
    // A repeated unbind throws here before super.unbind is reached, so the parent's check never
    // runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskScreenController = null;

    super.unbind();
  }
}
