/*
 * Extends ResultListener with callbacks for the negative button and for cancellation.
 */
package talvonix.android.dialogs;

public interface AlertDialogListener extends ResultListener {
    void onNegativeAction();

    void onCancelled();
}
