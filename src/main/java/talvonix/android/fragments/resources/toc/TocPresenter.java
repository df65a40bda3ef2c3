/*
 * Loads a Toc for a tocKey and sf and hands it to the view. loadToc() sends a TocRequest only
 * while connected, after calling view.refresh(). TocSubscriber then logs the result and passes it
 * to showToc(). A reconnect asks the view to reload with its current values.
 */
package talvonix.android.fragments.resources.toc;

import talvonix.android.api.models.Toc;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.TocRequest;

class TocPresenter extends LoginPresenter {

    private TocView view;
    private String accountKey;

    TocPresenter(TocView view) {
        super(view);
        this.view = view;
        // getActiveUserKey() is read once here. It is sent with every request and returned by
        // getAccountKey.
        accountKey = getActiveUserKey();
    }

    void loadToc(String tocKey, String sf) {
        // While offline no request is sent and the view is not refreshed.
        if (checkConnectivity(getView().getContext())) {
            view.refresh();
            subscribeAndTrack(new TocRequest(getToken(), tocKey, accountKey, sf), new TocSubscriber());
        }
    }

    @Override
    public void onReconnected() {
        view.reload();
    }

    public String getAccountKey() {
        return accountKey;
    }

    /**
     * Handles the TocRequest reply. super.onSuccess() runs before the result is logged and shown.
     */
    private class TocSubscriber extends ConnectivityPresenter.ResponseSubscriber<Toc> {
        @Override
        protected void onSuccess(Toc toc) {
            super.onSuccess(toc);
            logger.info("UserAndTocSubscriber: doOnSuccessfull: toc - " + toc.toString());
            view.showToc(toc);
        }
    }
}
