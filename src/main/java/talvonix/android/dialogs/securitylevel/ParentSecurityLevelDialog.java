/*
 * Parent variant of the security level dialog. It adds a radio group for the parent's own level
 * and, on OK, stores that level and the students' level in the user before passing the user to the
 * listener.
 */
package talvonix.android.dialogs.securitylevel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindViews;

import java.util.List;

import talvonix.android.R;
import talvonix.android.logging.SecurityLevelSelector;

public class ParentSecurityLevelDialog extends BaseSecurityLevelDialog {

    @BindViews({R.id.low_parent_sec_level, R.id.middle_parent_sec_level, R.id.high_parent_sec_level})
     List<RadioButton> parentSecLevelRadios;

    private SecurityLevelSelector parentSelector;

    @Override
    protected int getLayoutId() {
        return R.layout.parent_security_level_layout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Created after super.onCreateDialog, whose bind call has already filled
        // parentSecLevelRadios.
        parentSelector = new SecurityLevelSelector(parentSecLevelRadios, DEFAULT_PARENT_LEVEL);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bindings are released first, so the levels below come from the selectors, not the
        // bound fields.
        super.onClick(dialog, which);
        log.debug("OnClick: selected parent security level - " + parentSelector.getLevel(true));
        // Without a listener the user is left unchanged. With one, user must already be set,
        // because it is written to without a null check.
        if (listener != null){
            user.setOwnSecurityLevel(parentSelector.getLevel(true));
            user.setStudentsSecurityLevel(studentSelector.getLevel(true));
            listener.onResult(user);
        }
    }

}
