/*
 * Screen callbacks the splash presenter drives: reload, navigation and two dialogs.
 */
package talvonix.android.fragments.splash;

import talvonix.android.fragments.ScreenView;

public interface SplashView extends ScreenView {
    void startLoading();

    void navigateAfterDelay();

    void showNoPushTokenDialog();

    void showNoGuidError(String error);
}
