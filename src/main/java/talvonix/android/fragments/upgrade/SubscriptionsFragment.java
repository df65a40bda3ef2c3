/*
 * Subscription screen: it reads a banner request from its arguments, builds a
 * SubscriptionsPresenter once the view exists, and shows whatever the presenter reports through
 * SubscriptionsView. The presenter sets up billing and queries prices for the monthly and yearly
 * SKUs, then fetches a banner, whose image Picasso loads with this fragment as its callback. A
 * price button opens a pre-subscription dialog, and the email it returns starts the purchase. The
 * activity result is forwarded so the billing helper can finish that purchase. On destroy the
 * billing helper is released before the presenter's subscriptions are disposed.
 */
package talvonix.android.fragments.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import talvonix.android.R;
import talvonix.android.api.models.Banner;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.PreSubscriptionAlertDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginFragment2;

public class SubscriptionsFragment extends LoginFragment2 implements Callback, SubscriptionsView {

    @BindView(R.id.banner)
    ImageView bannerContainer;

    @BindView(R.id.monthly_button)
    Button monthlyBtn;

    @BindView(R.id.yearly_button)
    Button yearlyBtn;
    @BindView(R.id.content)
    protected View content;

    /**
     * Read once in onCreate and handed to the presenter, which keeps it for the banner fetch and
     * later for the upgrade request.
     */
    private RequestBanner bannerRequest;
    private SubscriptionsPresenter presenter;
    private String email;
    /**
     * The last banner the presenter reported; the pre-subscription dialog is built from it, so it
     * is still null if no banner arrived.
     */
    private Banner banner;

    public static SubscriptionsFragment newInstance(RequestBanner requestBanner) {
        final SubscriptionsFragment fragment = new SubscriptionsFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("request_banner_bundle_key", requestBanner);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Leaves bannerRequest null when the fragment was created without arguments rather than
     * through newInstance.
     */
    private void loadArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            bannerRequest = (RequestBanner) arguments.getSerializable("request_banner_bundle_key");
        }
    }

    private void showPreSubscriptionDialog(final String sku) {
        final PreSubscriptionAlertDialog dialog = PreSubscriptionAlertDialog.newInstance(banner);
        dialog.setListener(new AlertDialogListener() {
            @Override
            public void onResult(final Object object) {
                // The dialog returns the entered email as its result object; it is kept here and
                // passed on with the chosen SKU.
                email = (String) object;
                logger.info("SubscriptionsFragment: onOkClicked: email - " + email);
                presenter.purchaseSubscription(getActivity(), sku, email);
            }

            @Override
            public void onNegativeAction() {
            }

            @Override
            public void onCancelled() {
            }
        });
        dialog.show(getSupportFragments(), "presubscription_dialog_tag");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscriptions_layout, container, false);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress stays visible until onSuccess, onError or an error path hides it.
        setBackEnabled(true);

        // The order matters: the helper must exist before startBannerFlow, because its inventory
        // request runs billing setup on that helper.
        presenter = new SubscriptionsPresenter(this);
        presenter.initializeHelper(getString(R.string.public_key_2));
        presenter.startBannerFlow(bannerRequest);
    }

    @OnClick(R.id.monthly_button)
    void onMonthlyClicked() {
        showPreSubscriptionDialog("monthly_subs_1116");
    }

    @OnClick(R.id.yearly_button)
    void onYearlyClicked() {
        showPreSubscriptionDialog("yearly_subs_1611");
    }

    @Override
    public void showPrices(final String monthlyPrice, final String yearlyPrice) {
        monthlyBtn.setText(monthlyPrice);
        yearlyBtn.setText(yearlyPrice);
    }

    @Override
    public void showBanner(final Banner banner) {
        this.banner = banner;
        // A null banner skips the image load, so Picasso never calls onSuccess and does not reveal
        // the content.
        if(banner != null) {
            Picasso.with(getContext())
                    .load(banner.getBanner())
                    .into(bannerContainer, this);
        }
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    /**
     * Called after the server confirms the upgrade: it shows a toast and leaves this screen.
     */
    @Override
    public void refresh2() {
        Toast.makeText(getContext(), R.string.account_updated_successfully_message, Toast.LENGTH_LONG).show();
        popFragment();
    }

    @Override
    public void onAccountUpdateFailed() {
        showFailureDialog(getString(R.string.account_not_updated_message));
    }

    @Override
    public void showSubscriptionsUnavailable() {
        hideLoading();
        Snackbar.make(getView(), R.string.subscriptions_not_available_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        hideLoading();
    }

    /**
     * restoreSession disposes the billing helper and nulls it, so any later activity result
     * forwarded to the presenter is ignored.
     */
    @Override
    public void onDestroy() {
        presenter.restoreSession();
        presenter.disposeAll();
        super.onDestroy();
    }

    /**
     * Picasso calls this once the banner image is in place, and only here is the content made
     * visible.
     */
    @Override
    public void onSuccess() {
        content.setVisibility(View.VISIBLE);
        hideLoading();
    }
}
