/*
 * Base presenter that tracks network state and routes API outcomes to its ScreenView.
 * checkConnectivity updates a static connected flag shared by every presenter and posts a delayed
 * RetryRunnable when offline. Once the network returns after a drop, it calls onReconnected.
 * ResponseSubscriber hides progress and shows failure, error or retry dialogs, but only while the
 * view is attached.
 */
package talvonix.android.fragments;

import android.content.Context;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;

import java.util.concurrent.TimeoutException;

import talvonix.android.BaseSessionPresenter;
import talvonix.android.R;
import talvonix.android.task.DefaultApiSubscriber;
import talvonix.android.logging.DateFormatter;
import talvonix.android.logging.Logger;
import talvonix.android.storage.SessionPrefs;
import talvonix.android.storage.models.InternalStudent;

public abstract class ConnectivityPresenter extends
        BaseSessionPresenter {
    protected static Logger logger = Logger.forClass(null);
    /**
     * This flag is static. A drop seen by one presenter makes whichever presenter next finds the
     * network call its own onReconnected.
     */
    protected static boolean connected = true;
    private ScreenView view;

    public ConnectivityPresenter(ScreenView view) {
        this.view = view;
    }

    private void setConnected(boolean connected) {
        ConnectivityPresenter.connected = connected;
    }

    /**
     * Tags crash reports with the signed-in user's u; null while a guest.
     */
    protected void setUserId(String u) {
        Crashlytics.setUserIdentifier(u);
    }

    public void handleUserLogout(String userU) {
        repository.deleteLocalUser(userU);
        String parentU = repository.getSelectedUserKey();
        InternalStudent student = repository.getSelectedStudent();
        String studentU = student != null ? student.getU() : "student";
        // repository.getSelectedUserKey() must not return null. Only logging out the parent or the student
        // resets the app to guest.
        if (parentU.equals(userU) || studentU.equals(userU)) {
            // Clears the session, shows the guest title, stops the main timer and reloads
            // unfiltered alerts if online.
            SessionPrefs.clearSession();
            view.showTitle(view.getMainActivity().getString(R.string.guest_title));
            view.onDataReady();
            view.getMainActivity().stopTimer();
            loadAlertsIfOnline(null);
        }
    }

    public boolean checkConnectivity(Context context) {
        boolean isConnected = DateFormatter.isNetworkAvailable(context);
        if (!isConnected) {
            // Each offline check posts another retry 500 ms later on a Handler bound to the
            // calling thread's Looper, so callers must be on a Looper thread such as the main
            // thread.
            connected = false;
            // show the retry dialog shortly after going offline
            new Handler().postDelayed(RetryRunnable.create(this), 500L);
        } else {
            if (view.isAttached()) {
                view.hideLoading();
            }
            // Only the first online check after a drop calls onReconnected; e.g. checks that find
            // offline, online, online call it once.
            if (!connected) {
                connected = true;
                onReconnected();
            }
        }
        return isConnected;
    }

    public abstract void onReconnected();

    public void loadAlertsIfOnline(String filter) {
        // When offline nothing loads, because checkConnectivity has already queued the retry
        // dialog.
        if (checkConnectivity(getView().getContext())) {
            getView().loadAlerts(filter);
        }
    }

    void retry() {
        // A retry that lands after the view has detached is dropped.
        if (view.isAttached()) {
            view.hideLoading();
            view.showRetry(this);
        }
    }

    public ScreenView getView() {
        return view;
    }

    /**
     * Called from BaseFragment.onDetach() before its super call.
     */
    public void stop() {
        view.hideLoading();
        disposeAll();
    }

    /**
     * This is an inner, non-static class, so it reaches the enclosing presenter's view. Each
     * response is reported to the screen that issued it.
     */
    public class ResponseSubscriber<T> extends DefaultApiSubscriber<T> {

        @Override
        protected void onSuccess(T t) {
            if (getView().isAttached()) {
                getView().hideLoading();
            }
        }

        @Override
        protected void onFailure(String message) {
            if (getView().isAttached()) {
                getView().hideLoading();
                getView().showFailureDialog(message);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (getView().isAttached()) {
                getView().hideLoading();
                if (e instanceof TimeoutException) {
                    // A timeout counts as going offline, so the next connectivity check that finds
                    // the network calls onReconnected.
                    setConnected(false);
                    getView().showRetry(ConnectivityPresenter.this);
                } else {
                    // Other errors are logged and their localized message, which may be null, goes
                    // to showErrorDialog.
                    logger.errorWithTrace(getClass().getSimpleName(), e);
                    getView().showErrorDialog(e.getLocalizedMessage());
                }
            }
        }
    }
}
