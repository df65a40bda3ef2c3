/*
 * Wires SecurityLevelDialog's four view fields to views found by id in the inflated layout, and
 * attaches one TextWatcher to each input so that any text change calls the dialog's onTextChanged.
 * The constructor keeps the input views and their watchers so unbind() can detach exactly those
 * watchers and then clear every field. target doubles as the marker that makes a second unbind()
 * throw.
 */
package talvonix.android.dialogs.requestsecuritylevel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class SecurityLevelDialog_ViewBinding
  implements Unbinder
{
  private SecurityLevelDialog target;
  private View emailView;
  private TextWatcher emailWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;

  public SecurityLevelDialog_ViewBinding(SecurityLevelDialog target, View source)
  {
    this.target = target;
    // findRequiredView throws when the id is absent, and castView throws when the view is not an
    // EditText, so a layout mismatch fails at bind time rather than on first use.
    View emailField = Utils.findRequiredView(source, R.id.input_email_security_level, "field 'emailInput' and method 'onTextChanged'");
    target.emailInput = Utils.castView(emailField, R.id.input_email_security_level, "field 'emailInput'", EditText.class);
    emailView = emailField;
    // Only onTextChanged forwards anything, and the dialog receives just the new text, not the
    // start, before or count values.
    emailWatcher = new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable s)
      {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        target.onTextChanged(s);
      }
    };
    ((TextView)emailField).addTextChangedListener(emailWatcher);
    // The password field gets its own watcher instance so that each watcher can be removed from
    // its own view later.
    View passwordField = Utils.findRequiredView(source, R.id.input_password_security_level, "field 'passwordInput' and method 'onTextChanged'");
    target.passwordInput = Utils.castView(passwordField, R.id.input_password_security_level, "field 'passwordInput'", EditText.class);
    passwordView = passwordField;
    passwordWatcher = new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable s)
      {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        target.onTextChanged(s);
      }
    };
    ((TextView)passwordField).addTextChangedListener(passwordWatcher);
    // errorMessage and title have no listeners, so no view needs to be kept for them.
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message_security_level, "field 'errorMessage'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_security_level, "field 'title'", TextView.class);
  }

  @Override
  public void unbind()
  {
    SecurityLevelDialog t = this.target;
    if (t == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later call fail at the check above.
    this.target = null;
    t.emailInput = null;
    t.passwordInput = null;
    t.errorMessage = null;
    t.title = null;
    ((TextView)this.emailView).removeTextChangedListener(this.emailWatcher);
    this.emailWatcher = null;
    this.emailView = null;
    ((TextView)this.passwordView).removeTextChangedListener(this.passwordWatcher);
    this.passwordWatcher = null;
    this.passwordView = null;
  }
}
