/*
 * Parent variant of the account strategy. Each call returns a new object: a
 * ParentSecurityLevelDialog, a ParentFragment, a LocalParent built from the given ApiEntity, or
 * the parent menu resource id.
 */
package talvonix.android.accounts.types;

import talvonix.android.R;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.dialogs.securitylevel.ParentSecurityLevelDialog;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.parent.ParentFragment;
import talvonix.android.storage.models.LocalParent;
import talvonix.android.storage.models.LocalUser;

public class ParentAccountStrategy implements AccountTypeStrategy {
    @Override
    public BaseSecurityLevelDialog createSecurityDialog() {
        return new ParentSecurityLevelDialog();
    }

    @Override
    public UserFragment createFragment(boolean welcome) {
        // The welcome flag is passed on unchanged to the fragment's factory.
        return ParentFragment.newInstance(welcome);
    }

    @Override
    public LocalUser createUser(ApiEntity apiEntity) {
        // The returned LocalParent is exposed only through its LocalUser type.
        return new LocalParent(apiEntity);
    }

    @Override
    public int getMenuResId() {
        return R.menu.parent_menu;
    }
}
