/*
 * Screen for requesting a password reset by email. The fragment is the view for a
 * ForgotPasswordPresenter that it creates in onViewCreated. The send button hands the trimmed
 * email to the presenter, which answers through showEmailError or showResetMessage. When the reset
 * message is closed, this fragment is popped. The keyboard is shown for the email field on start
 * and hidden on stop.
 */
package talvonix.android.fragments.forgot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import talvonix.android.R;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.logging.KeyboardUtils;

public class ForgotPasswordFragment extends LoginFragment2 implements ForgotPasswordView {

  @BindView(R.id.email_forgot_login)
  EditText email;
  @BindView(R.id.send_button)
  Button sendButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.forgot_password_layout, container, false);
  }

  /**
   * Assigned in onViewCreated; getPresenter returns null before that.
   */
  ForgotPasswordPresenter presenter;

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Built per view, so onDestroyView disposes the presenter for this view and a recreated view
    // gets a new one.
    presenter = new ForgotPasswordPresenter(this);
  }

  @Override
  public void onAccountClick() {
    setAccountTitle(R.string.forgot_password_title);
  }

  @Override
  protected ConnectivityPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void showEmailError() {
    String message = getString(R.string.enter_correct_email_dialog_message);
    InfoDialog.newInstance(null, message).show(getSupportFragments(), "email_err");
  }

  public void onDialogDismissed() {
    popFragment();
  }

  @Override
  public void onStart() {
    super.onStart();
    KeyboardUtils.showKeyboard(getActivity(), email);
  }

  @Override
  public void showResetMessage(String message) {
    InfoDialog alertDialog = InfoDialog.newInstance(null, message);
    // A result and a cancel both leave the screen through onDialogDismissed. The negative action
    // does nothing and keeps the dialog's caller here.
    alertDialog.setListener(new AlertDialogListener() {
      @Override
      public void onResult(Object data) {
        onDialogDismissed();
      }

      @Override
      public void onCancelled() {
        onDialogDismissed();
      }

      @Override
      public void onNegativeAction() {
      }
    });
    alertDialog.show(getSupportFragments(), "email_valid");
  }

  @Override
  public void onStop() {
    super.onStop();
    KeyboardUtils.hideKeyboard(getActivity(), email);
  }

  @Override
  public void onDestroyView() {
    // This depends on onViewCreated having set presenter. Its work is disposed before the base
    // view teardown.
    presenter.disposeAll();
    super.onDestroyView();
  }

  @OnClick(R.id.send_button)
  public void onSendButtonClicked() {
    // Spaces at both ends are removed. When connected, an input of "   " therefore becomes "" and
    // leads to showEmailError, not a request.
    presenter.requestPasswordReset(email.getText().toString().trim());
  }
}
