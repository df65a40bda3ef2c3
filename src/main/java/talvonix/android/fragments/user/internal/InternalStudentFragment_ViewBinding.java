/*
 * Wires InternalStudentFragment's two buttons to its fields and click methods, on top of the
 * bindings that UserFragment_ViewBinding sets up in the super constructor. The constructor fails
 * fast if either view is missing from the layout, and unbind reverses each assignment, so it may
 * run only once per binding.
 */
package talvonix.android.fragments.user.internal;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.fragments.user.UserFragment_ViewBinding;

public class InternalStudentFragment_ViewBinding extends UserFragment_ViewBinding {
  private InternalStudentFragment target;

  private View openTaskView;

  private View browseResourcesView;

  public InternalStudentFragment_ViewBinding(final InternalStudentFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // Button; the message strings name the field and method for that error.
    view = Utils.findRequiredView(source, R.id.open_task_btn, "field 'openTaskButton' and method 'openTasks'");
    target.openTaskButton = Utils.castView(view, R.id.open_task_btn, "field 'openTaskButton'", Button.class);
    openTaskView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run once, so a
    // quick double tap opens the task screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTasks();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_resources_btn, "field 'browseResourcesButton' and method 'browseResources'");
    target.browseResourcesButton = Utils.castView(view, R.id.browse_resources_btn, "field 'browseResourcesButton'", Button.class);
    browseResourcesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.browseResources();
      }
    });
  }

  @Override
  public void unbind() {
    InternalStudentFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openTaskButton = null;
    target.browseResourcesButton = null;

    openTaskView.setOnClickListener(null);
    openTaskView = null;
    browseResourcesView.setOnClickListener(null);
    browseResourcesView = null;

    super.unbind();
  }
}
