/*
 * Extends LoginView with the callback that delivers the loaded accounts list.
 */
package talvonix.android.fragments.accounts;

import java.util.List;

import talvonix.android.fragments.login2.LoginView;
import talvonix.android.storage.models.LocalUser;

public interface AccountsView extends LoginView {

    void showAccounts(List<LocalUser> users);

}
