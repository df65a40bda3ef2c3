/*
 * Shows a non-cancelable message box with an optional title and a single OK button. Title and
 * message travel in the arguments bundle and are resolved in onCreate(). OK reports back through
 * AlertDialogListener.onResult(null).
 */
package talvonix.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import talvonix.android.R;

public class InfoDialog extends DialogFragment
        implements DialogInterface.OnClickListener {
    private String title;
    private String message;
    private AlertDialogListener listener;

    public static InfoDialog newInstance(String title, String message) {
        InfoDialog dialog = new InfoDialog();

        Bundle args = new Bundle();
        args.putString("title_message", title);
        args.putString("dialog_message", message);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A non-zero id under a res_id key wins over the plain string. With arguments from
            // newInstance() those keys are absent, so getInt() returns 0 and the strings are used
            // as given.
            int resTitleId = arguments.getInt("title_message_res_id", 0);
            title = resTitleId == 0 ? arguments.getString("title_message") : getString(resTitleId);
            int resId = arguments.getInt("dialog_message_res_id", 0);
            message = resId == 0 ? arguments.getString("dialog_message") : getString(resId);
        }
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // An empty or null title leaves the dialog with no title at all.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setOnCancelListener(this)
                .setPositiveButton(getString(R.string.ok_button), this);

        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment hands its own cancelable flag to the dialog when shown, so that flag is off too.
        setCancelable(false);
        return dialog;
    }

    /**
     * Back presses and outside touches can't cancel this dialog, so this runs only on a cancel()
     * call made in code.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * OK is the only button, so which isn't checked and no value is passed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
