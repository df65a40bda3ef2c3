/*
 * Student variant that uses only the base student radio group and, on OK, stores that level as the
 * user's own before calling the listener.
 */
package talvonix.android.dialogs.securitylevel;

import android.content.DialogInterface;

import talvonix.android.R;

public class StudentSecurityLevelDialog extends BaseSecurityLevelDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.student_security_level_layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // user must already be set whenever a listener is, because it is written to without a null
        // check.
        if (listener != null){
            user.setOwnSecurityLevel(studentSelector.getLevel(true));
            listener.onResult(user);
        }
    }
}
