/*
 * Keeps at most one progress dialog, in a static field shared by all callers. showProgress creates
 * and shows a dialog only when none is recorded, and hideProgress dismisses it and clears the
 * field so the next show starts a new dialog.
 */
package talvonix.android;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import talvonix.android.dialogs.ProgressDialogFragment;
import talvonix.android.logging.Logger;

public class ProgressDialogHelper {

    private static DialogFragment progressDialog;
    private static Logger logger = Logger.forClass(null);

    public static void showProgress(FragmentManager fragmentManager) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.show(fragmentManager, "progress_dialog_tag");
        }
    }

    public static void hideProgress(FragmentManager fragmentManager) {
        if (progressDialog != null) {
            // Dismissing while allowing state loss avoids the IllegalStateException that a plain
            // dismiss throws after the host has saved its state.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
