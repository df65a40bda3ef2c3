/*
 * Binds the four view fields of PreSubscriptionAlertDialog to their views in the inflated layout
 * and clears them on unbind(). ButterKnife.bind() finds this class by its name and returns it as
 * the Unbinder.
 */
package talvonix.android.dialogs;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.CustomCursorEditText;

public class PreSubscriptionAlertDialog_ViewBinding implements Unbinder {
  private PreSubscriptionAlertDialog target;

  public PreSubscriptionAlertDialog_ViewBinding(PreSubscriptionAlertDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType() throws when the id is missing or the view has another type, and
    // names the field in its message.
    target.enterEmailTitle = Utils.findRequiredViewAsType(source, R.id.enterEmailTitle, "field 'enterEmailTitle'", TextView.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.dialogEmailInput, "field 'emailInput'", CustomCursorEditText.class);
    target.emailInputWrapper = Utils.findRequiredViewAsType(source, R.id.emailInputWrapper, "field 'emailInputWrapper'", TextInputLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    PreSubscriptionAlertDialog target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterEmailTitle = null;
    target.emailInput = null;
    target.emailInputWrapper = null;
    target.message = null;
  }
}
