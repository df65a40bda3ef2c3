package talvonix.android;

import android.content.Context;

/**
 * Hooks a screen calls on its host: title, refresh, toast, loading.
 */
public interface ActivityCallbacks {

    void setToolbarTitle(String title);

    void refresh();

    void showToast(String message);

    void hideLoading();

    Context getContext();
}
