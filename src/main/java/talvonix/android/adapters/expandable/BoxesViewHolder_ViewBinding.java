/*
 * Wires a box row's views to BoxesViewHolder. The constructor finds each required view by id,
 * stores it in the matching holder field, and attaches listeners that call onBoxToggleChanged,
 * onTaskProgressClick and onSetTaskButtonClick. The switch, the progress bar and the set-task
 * button are also kept in fields of this class, so unbind can detach their listeners after it
 * nulls the holder's fields. unbind works only once.
 */
package talvonix.android.adapters.expandable;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.HorizontalTaskProgress;

// Generated code from Butter Knife. Do not modify!
public class BoxesViewHolder_ViewBinding implements Unbinder {
  private BoxesViewHolder target;

  /**
   * Kept here so that unbind can remove the listener after the holder's boxToggle field has been
   * nulled.
   */
  private View toggleView;

  private View progressView;

  private View setTaskView;

  public BoxesViewHolder_ViewBinding(final BoxesViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.toc_box_name, "field 'nameView'", TextView.class);
    target.colorBox = Utils.findRequiredViewAsType(source, R.id.toc_color_box, "field 'colorBox'", ImageView.class);
    target.expandArrow = Utils.findRequiredViewAsType(source, R.id.toc_arrow_expand, "field 'expandArrow'", ImageView.class);
    View view;
    // findRequiredView throws when the id is absent from the row layout; the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.toc_toggle, "field 'boxToggle' and method 'onBoxToggleChanged'");
    target.boxToggle = Utils.castView(view, R.id.toc_toggle, "field 'boxToggle'", SwitchCompat.class);
    toggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onBoxToggleChanged(p0, p1);
      }
    });
    target.taskLabel = Utils.findRequiredViewAsType(source, R.id.toc_task_label, "field 'taskLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toc_level_progress_bar, "field 'levelProgress' and method 'onTaskProgressClick'");
    target.levelProgress = Utils.castView(view, R.id.toc_level_progress_bar, "field 'levelProgress'", HorizontalTaskProgress.class);
    progressView = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset queued by the
    // previous click has run on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTaskProgressClick(p0);
      }
    });
    target.controllerSwitcher = Utils.findRequiredViewAsType(source, R.id.toc_controller_switcher, "field 'controllerSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.toc_set_task_btn, "field 'setTaskBtn' and method 'onSetTaskButtonClick'");
    target.setTaskBtn = Utils.castView(view, R.id.toc_set_task_btn, "field 'setTaskBtn'", Button.class);
    setTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetTaskButtonClick(p0);
      }
    });
    target.switchCompatContainer = Utils.findRequiredViewAsType(source, R.id.toc_switchcompat, "field 'switchCompatContainer'", LinearLayout.class);
    target.accessImageView = Utils.findRequiredViewAsType(source, R.id.toc_access_icon, "field 'accessImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoxesViewHolder target = this.target;
    // A second call fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.colorBox = null;
    target.expandArrow = null;
    target.boxToggle = null;
    target.taskLabel = null;
    target.levelProgress = null;
    target.controllerSwitcher = null;
    target.setTaskBtn = null;
    target.switchCompatContainer = null;
    target.accessImageView = null;

    ((CompoundButton) toggleView).setOnCheckedChangeListener(null);
    toggleView = null;
    // Removing the listeners drops the views' references to the holder, which each anonymous
    // listener captured through target.
    progressView.setOnClickListener(null);
    progressView = null;
    setTaskView.setOnClickListener(null);
    setTaskView = null;
  }
}
