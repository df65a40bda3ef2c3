/*
 * Fetches essentials for a push token and reports to the view: success leads to navigateAfterDelay
 * and failure to showNoGuidError. With no token yet, it arms a 10-second timeout that opens the
 * no-push-token dialog, and cancelTimeout removes that timeout. Reconnection restarts loading
 * through the view.
 */
package talvonix.android.fragments.splash;

import android.os.Handler;
import android.text.TextUtils;

import talvonix.android.api.models.Essentials;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.task.EssentialsTask;

public class SplashPresenter extends ConnectivityPresenter {

    private final SplashView view;
    /**
     * Bound to the Looper of the constructing thread, so the timeout runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            view.showNoPushTokenDialog();
        }
    };

    public SplashPresenter(SplashView view) {
        super(view);
        this.view = view;
    }

    public void fetchEssentials(String instanceToken) {
        // When offline, neither the request nor the timeout starts here.
        if (checkConnectivity(view.getContext())) {
            if (!TextUtils.isEmpty(instanceToken)) {
                view.refresh();
                subscribeAndTrack(new EssentialsTask(instanceToken), new EssentialsSubscriber());
            } else {
                // With a null or empty token, it waits for one and shows the dialog if none is
                // delivered in time.
                scheduleTimeout();
            }

        }
    }

    @Override
    public void onReconnected() {
        view.startLoading();
    }

    public void loadEssentials() {
        fetchEssentials(getPushToken());
    }

    // shows the no-push-token dialog if no token arrives within 10 seconds
    public void scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, 10000L);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    private class EssentialsSubscriber extends ConnectivityPresenter.ResponseSubscriber<Essentials> {

        @Override
        protected void onSuccess(Essentials result) {
            logger.info("EssentialsSubscriber: doOnSuccessfull: essentials - " + result);
            view.navigateAfterDelay();
        }

        @Override
        protected void onFailure(String errorMessage) {
            // Base failure handling runs first, then the view offers a retry.
            super.onFailure(errorMessage);
            view.showNoGuidError(errorMessage);
        }
    }
}
