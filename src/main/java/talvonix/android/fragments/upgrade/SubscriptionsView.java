/*
 * Callbacks the subscription presenter drives: prices, the banner, the outcome of the account
 * update, and unavailability.
 */
package talvonix.android.fragments.upgrade;

import talvonix.android.api.models.Banner;
import talvonix.android.fragments.login2.LoginView;

public interface SubscriptionsView extends LoginView {

    void showPrices(String monthlyPrice, String yearlyPrice);
    void showBanner(Banner banner);
    void refresh2();
    void onAccountUpdateFailed();
    void showSubscriptionsUnavailable();

}
