/*
 * A non-cancelable, frameless progress overlay whose content is inflated in onCreateView() rather
 * than built as an AlertDialog.
 */
package talvonix.android.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(talvonix.android.R.layout.progress_dialog_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use this style to make transparent background and remove title
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // Back presses and outside touches can't dismiss it, so whoever shows it must dismiss it.
        setCancelable(false);
    }
}
