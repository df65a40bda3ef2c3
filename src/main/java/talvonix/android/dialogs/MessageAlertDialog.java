/*
 * Shows a non-cancelable message with OK and Exit buttons. The message is a literal string or a
 * string resource, depending on which factory built the dialog. OK goes to onResult(null) and Exit
 * to onNegativeAction() on the AlertDialogListener.
 */
package talvonix.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import talvonix.android.R;

public class MessageAlertDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set by the caller through setListener(). It isn't kept in the arguments, so a fragment
     * recreated by the system starts with it null.
     */
    private AlertDialogListener listener;
    private String message;

    public static MessageAlertDialog newInstanceWithMessage(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        Bundle args = new Bundle();
        args.putString("dialog_message_key", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The id is resolved into text in onCreate(), and 0 is read as "no resource", so the id must be
     * non-zero.
     */
    public static MessageAlertDialog newInstanceWithMessageRes(int messageResId) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_message_res_id_key", messageResId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A non-zero id from newInstanceWithMessageRes() is resolved through getString(). With
            // 0, the literal from newInstanceWithMessage() is used, and a bundle holding neither
            // gives a null message.
            int resId = arguments.getInt("dialog_message_res_id_key", 0);
            message = resId == 0 ? arguments.getString("dialog_message_key") : getString(resId);
        }
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setOnCancelListener(this)
                .setPositiveButton(getString(R.string.ok_button), this)
                .setNegativeButton(getString(R.string.exit_button), this)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment hands its own cancelable flag to the dialog when shown, so that flag is off too.
        setCancelable(false);

        return dialog;
    }

    /**
     * Reached only on a cancel() call made in code, since back presses and outside touches are
     * turned off.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed for either button before the listener is told.
        dialog.dismiss();
        if (listener != null) {
            // Only the two buttons built above are mapped; any other which value is ignored.
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    listener.onNegativeAction();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    listener.onResult(null);
                    break;
            }
        }
    }
}
