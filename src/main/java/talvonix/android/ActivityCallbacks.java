package talvonix.android;

import android.content.Context;

/**
 * Hooks a screen calls on its host: error dialogs, refresh, loading.
 */
public interface ActivityCallbacks {

    void showErrorDialog(String message);

    void refresh();

    void showFailureDialog(String message);

    void hideLoading();

    Context getContext();
}
