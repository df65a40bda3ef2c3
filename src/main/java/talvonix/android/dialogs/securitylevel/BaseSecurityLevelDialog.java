/*
 * Shows a dialog with radio groups for security levels and reports the chosen levels to a listener
 * when OK is pressed; it cannot be cancelled. onCreateDialog inflates the layout from getLayoutId,
 * binds the views with ButterKnife, and then builds studentSelector with the LOW default.
 * Subclasses call super first and then add their own selector. Callers set the listener and the
 * user before the dialog is clicked. onClick or onCancel releases the bindings, and subclass
 * onClick overrides then read the selectors and write the levels into user.
 */
package talvonix.android.dialogs.securitylevel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import talvonix.android.R;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.logging.Logger;
import talvonix.android.logging.SecurityLevelSelector;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.LocalUser;

public abstract class BaseSecurityLevelDialog extends DialogFragment
        implements DialogInterface.OnClickListener {

    /**
     * The parent and teacher subclasses pass their defaults to their own selectors, and
     * onCreateDialog uses the student default.
     */
    public static final SecurityLevelType DEFAULT_STUDENT_LEVEL = SecurityLevelType.LOW;
    public static final SecurityLevelType DEFAULT_PARENT_LEVEL = SecurityLevelType.LOW;
    public static final SecurityLevelType DEFAULT_TEACHER_LEVEL = SecurityLevelType.LOW;
    public static final SecurityLevelType DEFAULT_NONE_LEVEL = SecurityLevelType.NONE;

    protected static Logger log = Logger.forClass(null);

    /**
     * All three ids must exist in every subclass layout, because the binding looks them up as
     * required views and throws when one is missing.
     */
    @BindViews({R.id.low_student_sec_level, R.id.middle_student_sec_level, R.id.high_student_sec_level})
    List<RadioButton> studentSecLevelRadios;

    protected SecurityLevelSelector studentSelector;
    protected LocalUser user;
    protected AlertDialogListener listener;

    /**
     * Set in onCreateDialog and null before it, which unbindViews checks.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    public void setUser(LocalUser user) {
        this.user = user;
    }

    protected abstract int getLayoutId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(layoutId, null);
        // ButterKnife uses the binding made for the runtime subclass, so a parent or teacher
        // dialog also fills its own radio list here. This must run before any selector is built.
        unbinder = ButterKnife.bind(this, view);

        Dialog dialog =
                new android.support.v7.app.AlertDialog.Builder(getContext())
                        .setView(view)
                        .setOnCancelListener(this)
                        .setPositiveButton(getString(R.string.ok_button), this)
                        .create();
        // the dialog is closed only through its OK button
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Built after bind so the list is filled. Subclasses create their selectors after calling
        // super for the same reason.
        studentSelector = new SecurityLevelSelector(studentSecLevelRadios, DEFAULT_STUDENT_LEVEL);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        unbindViews();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button releases the bindings first. Subclass overrides call this before they read
        // their selectors, which were handed the lists before unbind nulled the fields.
        unbindViews();
    }

    private void unbindViews(){
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
