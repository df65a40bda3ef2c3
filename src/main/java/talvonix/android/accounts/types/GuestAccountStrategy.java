/*
 * Guest variant of the account strategy. It offers no security dialog and no user fragment,
 * returning null for both, which callers must handle. createUser ignores the ApiEntity and returns
 * an empty LocalUser.
 */
package talvonix.android.accounts.types;

import talvonix.android.R;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.storage.models.LocalUser;

public class GuestAccountStrategy implements AccountTypeStrategy {
    @Override
    public BaseSecurityLevelDialog createSecurityDialog() {
        // Null rather than a dialog; the other account types return a real one.
        return null;
    }

    @Override
    public UserFragment createFragment(boolean welcome) {
        return null;
    }

    @Override
    public LocalUser createUser(ApiEntity apiEntity) {
        return new LocalUser();
    }

    @Override
    public int getMenuResId() {
        return R.menu.guest_menu;
    }
}
