/*
 * Contract that each account type implements to supply its security dialog, user fragment, local
 * user model and menu resource; AccountFactory picks the implementation.
 */
package talvonix.android.accounts.types;

import talvonix.android.api.models.ApiEntity;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.storage.models.LocalUser;

public interface AccountTypeStrategy {
    BaseSecurityLevelDialog createSecurityDialog();

    UserFragment createFragment(boolean welcome);

    LocalUser createUser(ApiEntity apiEntity);

    int getMenuResId();
}
