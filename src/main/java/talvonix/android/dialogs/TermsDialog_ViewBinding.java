/*
 * Binds TermsDialog's title and message fields to their views and clears them on unbind().
 * ButterKnife.bind() returns it as the Unbinder.
 */
package talvonix.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.JustifiedWebView;

public class TermsDialog_ViewBinding implements Unbinder {
  private TermsDialog target;

  public TermsDialog_ViewBinding(TermsDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.terms_title, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.terms_message, "field 'messageTv'", JustifiedWebView.class);
  }

  @Override
  public void unbind() {
    TermsDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.messageTv = null;
  }
}
