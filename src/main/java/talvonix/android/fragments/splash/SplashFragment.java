/*
 * Shows a progress bar while the presenter loads essentials, then asks the main activity to move
 * on to accounts. onCreate builds the presenter and subscribes to the event bus, and
 * onActivityCreated starts the first load. A push token event cancels the pending timeout and
 * fetches with that token. If the timeout fires first, a dialog either retries and rearms it or
 * finishes the activity. onPause disposes presenter work, and onDestroy unsubscribes and cancels
 * the timeout.
 */
package talvonix.android.fragments.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import talvonix.android.R;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.MessageAlertDialog;
import talvonix.android.fragments.BaseFragment;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.models.PushTokenEvent;

public class SplashFragment extends BaseFragment implements SplashView {

    private SplashPresenter presenter;
    @BindView(R.id.splash_progress)
    ProgressBar progress;

    /**
     * Set on each startLoading call, so every retry restarts the minimum splash time measured in
     * navigateAfterDelay.
     */
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash_fragment, container, false);
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void navigateAfterDelay() {
        // remaining part of the 1500 ms minimum splash duration
        long navigationDelay = 1500L - (System.currentTimeMillis() - startTime);
        // Example: if loading took 400 ms, 1100 ms remain; after 2000 ms the value is -500 and is
        // passed on as is.
        getMainActivity().selectAccountsDelayed(navigationDelay);
    }


    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showNoPushTokenDialog() {
        // Checks the inherited dialog field; the local variable below shadows that field and does
        // not assign it.
        if (dialog == null) {
            MessageAlertDialog dialog = MessageAlertDialog.newInstanceWithMessageRes(R.string.message_no_push_token_dialog);
            dialog.setListener(new AlertDialogListener() {
                @Override
                public void onCancelled() {
                    finishActivity();
                }

                @Override
                public void onNegativeAction() {
                    finishActivity();
                }

                @Override
                public void onResult(Object result) {
                    // Confirm shows progress again and rearms the 10-second timeout, so the dialog
                    // returns if still no token arrives.
                    refresh();
                    presenter.scheduleTimeout();
                }
            });
            dialog.show(getSupportFragments(), "no_push_token");
        }
    }

    @Override
    public void startLoading() {
        startTime = System.currentTimeMillis();
        presenter.loadEssentials();
    }

    @Override
    public void refresh() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoGuidError(String error) {
        showConfirmDialog(error, "no_guid_dialog", new Runnable() {
            @Override
            public void run() {
                startLoading();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists; fetchEssentials reads the view's context for
        // the connectivity check.
        startLoading();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SplashPresenter(this);
        getMainActivity().setFullscreen(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackEnabled(true);
    }

    @Override
    public void onPause() {
        presenter.disposeAll();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushTokenEvent(PushTokenEvent event) {
        // Cancelling first keeps the no-token dialog from opening while the fetch with the
        // delivered token runs.
        presenter.cancelTimeout();
        presenter.fetchEssentials(event.getToken());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes the pending timeout so it cannot call showNoPushTokenDialog on a destroyed
        // fragment.
        presenter.cancelTimeout();
        super.onDestroy();
    }
}
