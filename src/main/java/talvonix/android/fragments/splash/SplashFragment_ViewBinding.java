/*
 * Copies the splash progress bar from the inflated view into the fragment's field, failing if the
 * view is absent, and nulls the field on unbind; a second unbind throws IllegalStateException.
 */
package talvonix.android.fragments.splash;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.splash_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
