/*
 * Binds the email field and send button of ForgotPasswordFragment and routes send-button clicks to
 * onSendButtonClicked. The button view is also kept in its own field, so unbind can detach its
 * click listener after nulling the fragment's fields. unbind works once; a second call throws
 * IllegalStateException.
 */
package talvonix.android.fragments.forgot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View sendButtonView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email_forgot_login, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClicked'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not send the reset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.sendButton = null;

    // Removing the listener stops later clicks from reaching a fragment whose fields are now null.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
