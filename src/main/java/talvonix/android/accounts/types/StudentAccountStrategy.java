/*
 * Student variant of the account strategy. Each call returns a new object: a
 * StudentSecurityLevelDialog, a StudentFragment, a LocalStudent built from the given ApiEntity, or
 * the student menu resource id.
 */
package talvonix.android.accounts.types;

import talvonix.android.R;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.dialogs.securitylevel.StudentSecurityLevelDialog;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.student.StudentFragment;
import talvonix.android.storage.models.LocalStudent;
import talvonix.android.storage.models.LocalUser;

public class StudentAccountStrategy implements AccountTypeStrategy {
    @Override
    public BaseSecurityLevelDialog createSecurityDialog() {
        return new StudentSecurityLevelDialog();
    }

    @Override
    public UserFragment createFragment(boolean welcome) {
        // The welcome flag is passed on unchanged to the fragment's factory.
        return StudentFragment.newInstance(welcome);
    }

    @Override
    public LocalUser createUser(ApiEntity apiEntity) {
        // The returned LocalStudent is exposed only through its LocalUser type.
        return new LocalStudent(apiEntity);
    }

    @Override
    public int getMenuResId() {
        return R.menu.student_menu;
    }
}
