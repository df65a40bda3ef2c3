/*
 * Fetches the banner list for the add-account banner screen and hands the first banner to the
 * view. When the list is null or empty, it hides loading instead.
 */
package talvonix.android.fragments.upgrade.limit;

import java.util.List;

import talvonix.android.api.models.Banner;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.AddAccountBannerTask;

class BannerPresenter extends LoginPresenter {
    private BannerView view;

    BannerPresenter(BannerView view) {
        super(view);
        this.view = view;
    }

    void fetchBanner(RequestBanner request) {
        // Without connectivity nothing is requested; onReconnected later asks the view to load
        // again.
        if (checkConnectivity(view.getContext())) {
            view.refresh();
            subscribeAndTrack(
                    new AddAccountBannerTask(getToken(), request),
                    new BannerLoadCallback());
        }
    }

    /**
     * Only onSuccess is overridden here; other outcomes use the inherited ResponseSubscriber
     * behaviour.
     */
    private class BannerLoadCallback extends ConnectivityPresenter.ResponseSubscriber<List<Banner>> {

        @Override
        protected void onSuccess(List<Banner> banners) {
            if (banners != null && !banners.isEmpty()) {
                // Only the first banner is shown, and any others are ignored.
                Banner banner = banners.get(0);
                view.showBanner(banner);
            } else {
                view.hideLoading();
            }
        }
    }

    @Override
    public void onReconnected() {
        view.loadBanner();
    }
}
