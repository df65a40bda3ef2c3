/*
 * Teacher variant of the account strategy. Each call returns a new object: a
 * TeacherSecurityLevelDialog, a TeacherFragment, a LocalTeacher built from the given ApiEntity, or
 * the teacher menu resource id.
 */
package talvonix.android.accounts.types;

import talvonix.android.R;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.dialogs.securitylevel.TeacherSecurityLevelDialog;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.teacher.TeacherFragment;
import talvonix.android.storage.models.LocalTeacher;
import talvonix.android.storage.models.LocalUser;

public class TeacherAccountStrategy implements AccountTypeStrategy {
    @Override
    public BaseSecurityLevelDialog createSecurityDialog() {
        return new TeacherSecurityLevelDialog();
    }

    @Override
    public UserFragment createFragment(boolean welcome) {
        // The welcome flag is passed on unchanged to the fragment's factory.
        return TeacherFragment.newInstance(welcome);
    }

    @Override
    public LocalUser createUser(ApiEntity apiEntity) {
        // The returned LocalTeacher is exposed only through its LocalUser type.
        return new LocalTeacher(apiEntity);
    }

    @Override
    public int getMenuResId() {
        return R.menu.teacher_menu;
    }
}
