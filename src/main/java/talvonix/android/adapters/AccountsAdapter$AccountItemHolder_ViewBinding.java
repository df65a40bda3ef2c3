/*
 * Wires the five views of an account row into an AccountItemHolder and clears them again. The
 * constructor looks each view up by id in the row view and casts it to the declared type.
 * findRequiredViewAsType names the quoted field in its error if a view is absent. unbind may run
 * only once: it drops the target first, so a second call throws IllegalStateException, and then it
 * nulls each field.
 */
package talvonix.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class AccountsAdapter$AccountItemHolder_ViewBinding implements Unbinder {
  private AccountsAdapter.AccountItemHolder target;

  public AccountsAdapter$AccountItemHolder_ViewBinding(AccountsAdapter.AccountItemHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.account_heading, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.account_subheading, "field 'username'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.account_icon, "field 'avatar'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.account_status, "field 'status'", CheckBox.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.account_container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AccountsAdapter.AccountItemHolder target = this.target;
    // Checking the held target is what turns a repeated unbind into an exception rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.username = null;
    target.avatar = null;
    target.status = null;
    target.container = null;
  }
}
