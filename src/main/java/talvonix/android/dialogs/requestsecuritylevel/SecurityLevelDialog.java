/*
 * Asks for a password, plus an e-mail when the relevant security level is HIGH, to confirm either
 * the user's own login or a student's login, and reports matching credentials through an
 * AlertDialogListener. newInstance packs the user, an optional student and the timer flag into
 * arguments, and onCreate reads them back to decide which checks apply. onCreateDialog inflates
 * and binds the form. onStart then replaces both button handlers, so a wrong entry clears the
 * password and shows an error instead of closing the dialog. The LoginPresenter passed to the
 * second setListener overload performs the checks and must be set before submit.
 */
package talvonix.android.dialogs.requestsecuritylevel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import talvonix.android.R;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.models.Credentials;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

public class SecurityLevelDialog extends DialogFragment
{
  @BindView(R.id.input_email_security_level)
  EditText emailInput;

  @BindView(R.id.error_message_security_level)
  TextView errorMessage;

  @BindView(R.id.input_password_security_level)
  EditText passwordInput;
  @BindView(R.id.title_security_level)
  TextView title;
  private boolean emailRequired;
  private boolean errorShown;
  private boolean forStudent;
  private LocalUser localUser;
  private AlertDialogListener listener;
  private LoginPresenter loginPresenter;
  private InternalStudent student;
  private String studentUsername;
  private boolean timerRelogin;
  private Unbinder unbinder;

  /**
   * student may be null, which makes the dialog check the user's own login; timerRelogin switches
   * the title and, in student mode, adds the matchesStudent check.
   */
  public static SecurityLevelDialog newInstance(LocalUser localUser, InternalStudent student, boolean timerRelogin)
  {
    SecurityLevelDialog dialog = new SecurityLevelDialog();
    Bundle args = new Bundle();
    args.putSerializable("local_user_key", localUser);
    args.putSerializable("student_username_key", student);
    args.putBoolean("timer_relogin_key", timerRelogin);
    dialog.setArguments(args);
    return dialog;
  }

  private void unbindViews()
  {
    if (this.unbinder != null)
      this.unbinder.unbind();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Together with the dialog settings in onCreateDialog, this keeps back presses and outside
    // taps from closing the dialog, so only the buttons can.
    setCancelable(false);
    Bundle args = getArguments();
    // Without arguments, every flag stays false and localUser and student stay null.
    if (args != null)
    {
      this.localUser = ((LocalUser)args.getSerializable("local_user_key"));
      this.student = ((InternalStudent)args.getSerializable("student_username_key"));
      this.timerRelogin = args.getBoolean("timer_relogin_key");
      // A non-null student selects student mode and supplies the username used as the login name
      // when no e-mail field is shown.
      this.forStudent = (this.student != null);
      if (this.forStudent)
        this.studentUsername = this.student.getUsername();
      // A high security level requires the e-mail to be entered as well
      // A student is checked against the user's setting for students; the user's own login is
      // checked against the user's own setting.
      if (this.forStudent)
        this.emailRequired = (SecurityLevelType.HIGH == this.localUser.getStudentsSecurityLevel());
      else
        this.emailRequired = (SecurityLevelType.HIGH == this.localUser.getOwnSecurityLevel());
    }
  }

  public void setListener(AlertDialogListener listener)
  {
    this.listener = listener;
  }

  public void setListener(LoginPresenter listener)
  {
    this.loginPresenter = listener;
  }

  /**
   * onStart replaced this button's own listener, so the AlertDialog no longer closes itself here;
   * dismiss() is therefore called explicitly, after the listener hears onNegativeAction.
   */
  void onCancelClicked(View view)
  {
    if (this.listener != null)
      this.listener.onNegativeAction();
    dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.security_level_layout, null);
    // Binding must come before the field uses below; it also attaches the text watchers that drive
    // onTextChanged.
    this.unbinder = ButterKnife.bind(this, view);
    // The e-mail field takes no space unless it is required.
    this.emailInput.setVisibility(this.emailRequired ? View.VISIBLE : View.GONE);
    // A timer relogin shows the title for the current account; otherwise the general account title
    // is shown.
    this.title.setText(this.timerRelogin ? R.string.access_to_current_account_dialog_title : R.string.access_to_account_dialog_title);
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
    // Both buttons get null handlers here. The listeners attached in onStart() take over both buttons.
    builder.setView(view).setOnCancelListener(this).setPositiveButton(getString(R.string.ok_button), null).setNegativeButton(getString(R.string.cancel_button), null);
    Dialog dialog = builder.create();
    // Outside taps are disabled on the Dialog itself as well.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    return dialog;
  }

  void onSubmitClicked(View v)
  {
    String password = this.passwordInput.getText().toString();
    // The login name comes from the e-mail field when it is shown; otherwise it is the student's
    // username in student mode or the user's stored e-mail, so no name is typed.
    String auth = null;
    if (this.emailRequired)
      auth = this.emailInput.getText().toString();
    else if (this.forStudent)
      auth = this.studentUsername;
    else
      auth = this.localUser.getOwnEmail();
    if (this.forStudent)
    {
      boolean existingUserAttempt = this.loginPresenter.isValidCredentials(auth, password);
      // Credentials that pass isValidCredentials but fail matchesStudent are accepted when
      // timerRelogin is false and rejected when it is true.
      if ((existingUserAttempt) && ((!this.timerRelogin) || (this.loginPresenter.matchesStudent(this.student, auth, password))))
      {
        // The dialog closes only after a match; the result carries the login name, the password
        // and the student flag.
        if (this.listener != null)
          this.listener.onResult(new Credentials(auth, password, this.forStudent));
        dismiss();
      }
      else
      {
        // The password is cleared before errorShown is set because setText fires the text watcher;
        // in the other order, onTextChanged would hide the new error at once.
        this.passwordInput.setText("");
        this.errorShown = true;
        this.errorMessage.setVisibility(View.VISIBLE);
      }
    }
    else if (this.loginPresenter.matchesUser(this.localUser, auth, password))
    {
      if (this.listener != null)
        this.listener.onResult(new Credentials(auth, password, this.forStudent));
      dismiss();
    }
    else
    {
      // The same order as in the student branch, for the same reason.
      this.passwordInput.setText("");
      this.errorShown = true;
      this.errorMessage.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDetach()
  {
    // unbindViews skips the release when the views were never bound.
    unbindViews();
    super.onDetach();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The keyboard goes to the first field the user must fill: the e-mail when it is shown,
    // otherwise the password.
    KeyboardUtils.showKeyboard(getActivity(), this.emailRequired ? this.emailInput : this.passwordInput);
    // Replace the default button handlers so the dialog stays open on wrong input
    ((android.support.v7.app.AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(SubmitClickListener.create(this));
    ((android.support.v7.app.AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(CancelClickListener.create(this));
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // passwordInput is still bound here, because unbinding waits until onDetach, which comes after
    // onStop.
    KeyboardUtils.hideKeyboard(getActivity(), passwordInput);
  }

  // Hides the error message once the user edits an input again
  @OnTextChanged({R.id.input_email_security_level, R.id.input_password_security_level})
  void onTextChanged(CharSequence sequence)
  {
    // The flag limits the visibility change to the first edit after an error, not every keystroke.
    if (this.errorShown)
    {
      // The message keeps its space, so the layout does not jump.
      this.errorMessage.setVisibility(View.INVISIBLE);
      this.errorShown = false;
    }
  }
}
