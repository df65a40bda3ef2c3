/*
 * The view contract that ConnectivityPresenter drives: retry and error dialogs, attachment checks,
 * titles, alert loading and data-ready callbacks.
 */
package talvonix.android.fragments;

import talvonix.android.ActivityCallbacks;
import talvonix.android.activities.MainActivity;

public interface ScreenView extends ActivityCallbacks {
    void showRetry(ConnectivityPresenter presenter);

    boolean isAttached();

    MainActivity getMainActivity();

    void onDataReady();

    void loadAlerts(String filter);

    void showTitle(String message);
}
