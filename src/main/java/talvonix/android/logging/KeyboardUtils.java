/*
 * Shows or hides the soft keyboard for a view. Each method posts its work to the view's message
 * queue, so it runs later on the UI thread, after the messages already queued there, rather than
 * during the caller's own step.
 */
package talvonix.android.logging;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(final Activity activity, final View view) {
        view.post(new Runnable() {
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hiding goes by the view's window token, so this view does not need to hold
                // focus.
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        });
    }


    public static void showKeyboard(final Activity activity, final View editText) {
        editText.post(new Runnable() {
            public void run() {
                // Focus is requested first because showSoftInput acts on the view that has focus.
                editText.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }


}
