/*
 * Attaches StudentFragment's task and resource buttons to its fields and click handlers after the
 * base UserFragment bindings. Missing or wrongly typed views throw during construction. unbind may
 * be called once, and it clears the fields and listeners before the base unbind.
 */
package talvonix.android.fragments.user.student;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.fragments.user.UserFragment_ViewBinding;

public class StudentFragment_ViewBinding extends UserFragment_ViewBinding {
  private StudentFragment target;

  private View openTaskView;

  private View browseResourcesView;

  public StudentFragment_ViewBinding(final StudentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_task_btn, "field 'openTaskButton' and method 'openTasks'");
    target.openTaskButton = Utils.castView(view, R.id.open_task_btn, "field 'openTaskButton'", Button.class);
    openTaskView = view;
    // The debouncing listener ignores a second tap until the main thread runs again, so one quick
    // double tap requests the task screen once.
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
    StudentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openTaskButton = null;
    target.browseResourcesButton = null;

    // Listeners are removed from the saved views so they no longer reference the fragment after it
    // is unbound.
    openTaskView.setOnClickListener(null);
    openTaskView = null;
    browseResourcesView.setOnClickListener(null);
    browseResourcesView = null;

    super.unbind();
  }
}
