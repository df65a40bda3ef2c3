/*
 * Screen contract the banner presenter drives: display a fetched banner, or restart loading.
 */
package talvonix.android.fragments.upgrade.limit;

import talvonix.android.api.models.Banner;
import talvonix.android.fragments.login2.LoginView;

interface BannerView extends LoginView {
    void showBanner(Banner banner);

    void loadBanner();
}
