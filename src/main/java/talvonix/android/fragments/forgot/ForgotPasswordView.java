/*
 * Callbacks the reset presenter uses to report an invalid email or the reset message.
 */
package talvonix.android.fragments.forgot;

import talvonix.android.fragments.login2.LoginView;

public interface ForgotPasswordView extends LoginView {

  void showEmailError();

  void showResetMessage(String msg);
}
