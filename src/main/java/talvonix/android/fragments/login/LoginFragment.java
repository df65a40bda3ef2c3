/*
 * Login screen that collects an email and password and hands them to a LoginPresenter created in
 * onCreate. The presenter answers through the LoginView callbacks. showRetry shows an info dialog
 * carrying the caller's listener, and onLocalUserReady leaves through popToRoot. The
 * forgot-password link pushes a new ForgotPasswordFragment. The keyboard is shown for the email
 * field on start and hidden on stop.
 */
package talvonix.android.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import talvonix.android.R;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.forgot.ForgotPasswordFragment;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.storage.models.LocalUser;

public class LoginFragment extends LoginFragment2 implements LoginView {

  @BindView(R.id.email_login_input)
  EditText loginInput;
  @BindView(R.id.password_login_input)
  EditText passwordInput;
  @BindView(R.id.log_in_button)
  Button loginButton;
  @BindView(R.id.forgot_password)
  TextView forgotPassword;

  private LoginPresenter presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.account_login_layout, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment instance, so it outlives view recreation, while onDestroyView
    // disposes its work each time the view goes.
    presenter = new LoginPresenter(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setBackEnabled(true);
  }

  @Override
  public void showRetry(AlertDialogListener callback) {
    String message = getString(R.string.already_have_account_dialog);
    InfoDialog alertDialog = InfoDialog.newInstance(null, message);
    alertDialog.setListener(callback);
    alertDialog.show(getSupportFragments(), "such_user_exists");
  }

  @OnClick(R.id.forgot_password)
  public void onForgotPasswordClicked() {
    // A new fragment is built on each click, with no arguments.
    requestFragment(new ForgotPasswordFragment());
  }

  @Override
  public void onAccountClick() {
    setAccountTitle(R.string.accounts_login_title);
  }

  @Override
  protected ConnectivityPresenter getPresenter() {
    return presenter;
  }

  @OnClick(R.id.log_in_button)
  public void validateLogin() {
    // Both values are trimmed, so a password typed with spaces at either end is sent without them.
    presenter.login(loginInput.getText().toString().trim(),
        passwordInput.getText().toString().trim());
  }

  @Override
  public void onLocalUserReady(LocalUser localUser) {
    popToRoot();
  }

  @Override
  public void onStart() {
    super.onStart();
    KeyboardUtils.showKeyboard(getActivity(), loginInput);
  }

  @Override
  public void onStop() {
    super.onStop();
    KeyboardUtils.hideKeyboard(getActivity(), loginInput);
  }

  @Override
  public void onDestroyView() {
    // Pending login work is disposed before the base view teardown, so no callback reaches views
    // that are being released.
    presenter.disposeAll();
    super.onDestroyView();
  }
}
