/*
 * Binds four views of LoginFragment by id and fails if any is missing or of the wrong type. The
 * login button is wired to validateLogin and the forgot-password text to onForgotPasswordClicked,
 * both through debouncing click listeners. The two clickable views are kept in their own fields so
 * unbind can remove their listeners after clearing the fragment's fields. unbind works once and
 * throws IllegalStateException if called again.
 */
package talvonix.android.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginButtonView;

  private View forgotPasswordView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.loginInput = Utils.findRequiredViewAsType(source, R.id.email_login_input, "field 'loginInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_login_input, "field 'passwordInput'", EditText.class);
    // The view is looked up untyped, then cast. The description names both the field and the
    // method, so an error for a missing view mentions both.
    view = Utils.findRequiredView(source, R.id.log_in_button, "field 'loginButton' and method 'validateLogin'");
    target.loginButton = Utils.castView(view, R.id.log_in_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validateLogin();
      }
    });
    // Same pattern as the login button: the view is cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClicked'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginInput = null;
    target.passwordInput = null;
    target.loginButton = null;
    target.forgotPassword = null;

    // Detaching both listeners stops later clicks from calling into a fragment whose view fields
    // are now null.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
