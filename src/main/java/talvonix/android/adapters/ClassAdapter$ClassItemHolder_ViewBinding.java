/*
 * Connects a ClassAdapter row holder to its layout. Each of the three views is looked up once,
 * stored in the holder's field, and given a debouncing click listener that forwards to the
 * holder's onClick. The views are kept here so unbind can detach those listeners and clear the
 * holder's fields.
 */
package talvonix.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ClassAdapter$ClassItemHolder_ViewBinding implements Unbinder {
  private ClassAdapter.ClassItemHolder target;

  /**
   * Clicked views are held so unbind can remove their listeners, since the holder's fields are
   * cleared first.
   */
  private View titleView;

  private View subtitleView;

  private View statusView;

  public ClassAdapter$ClassItemHolder_ViewBinding(final ClassAdapter.ClassItemHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.title_class, "field 'name' and method 'onClick'");
    target.name = Utils.castView(view, R.id.title_class, "field 'name'", TextView.class);
    titleView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, then calls
    // doClick, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subtitle_class, "field 'created' and method 'onClick'");
    target.created = Utils.castView(view, R.id.subtitle_class, "field 'created'", TextView.class);
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox is both the selection indicator and a click target that goes to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.class_status, "field 'status' and method 'onClick'");
    target.status = Utils.castView(view, R.id.class_status, "field 'status'", CheckBox.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassAdapter.ClassItemHolder target = this.target;
    // A repeated unbind fails here rather than touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.created = null;
    target.status = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released holder.
    titleView.setOnClickListener(null);
    titleView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    statusView.setOnClickListener(null);
    statusView = null;
  }
}
