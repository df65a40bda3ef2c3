/*
 * Shows a promotional banner image on a screen that leads to adding an account. The request that
 * selects the banner arrives in the fragment arguments and is read in onCreate. BannerPresenter
 * then fetches the banner list and calls back into showBanner or hideLoading. The fetched banner
 * is kept in a field, so a recreated view shows it again without a new request. Tapping the banner
 * image or the button opens AddAccountFragment.
 */
package talvonix.android.fragments.upgrade.limit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import talvonix.android.R;
import talvonix.android.api.models.Banner;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.login2.LoginFragment2;

public class AddAccountBannerFragment extends LoginFragment2 implements Callback, BannerView {
    private BannerPresenter presenter;
    @BindView(R.id.access_limit_banner)
    ImageView bannerContainer;
    private RequestBanner bannerRequest;
    private Banner banner;

    public AddAccountBannerFragment() {
    }

    /**
     * The request is stored under the same bundle key that loadArguments reads, so both strings
     * must change together.
     */
    public static AddAccountBannerFragment newInstance(RequestBanner bannerRequest) {
        AddAccountBannerFragment fragment = new AddAccountBannerFragment();
        Bundle args = new Bundle();
        args.putSerializable("request_banner_bundle_key", bannerRequest);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // With no arguments, bannerRequest stays null and is passed on to the presenter as null.
        if (args != null) {
            bannerRequest = (RequestBanner) args.getSerializable("request_banner_bundle_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.add_account_banner_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists, so the loadBanner call from
        // onViewCreated can rely on it.
        presenter = new BannerPresenter(this);
        loadArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackEnabled(true);
        setNavigationBarHidden(false);
        // A banner cached from an earlier view of this fragment is shown again; otherwise a
        // network fetch starts.
        if (banner == null) {
            loadBanner();
        } else {
            showBanner(banner);
        }
    }

    @Override
    public void showBanner(Banner banner) {
        // A null banner is ignored and not cached. An empty URL caches the banner but loads no
        // image. With no image to load, the loading indicator is hidden here.
        if (banner != null) {
            this.banner = banner;
            String bannerUrl = banner.getBanner();
            if (!TextUtils.isEmpty(bannerUrl)) {
                // The fragment is passed as the Callback, and both of its methods, onError and onSuccess,
                // hide the loading indicator.
                Picasso.with(getContext())
                        .load(bannerUrl)
                        .fit()
                        .centerInside()
                        .placeholder(R.mipmap.placeholder_banner)
                        .into(bannerContainer, this);
                return;
            }
        }
        hideLoading();
    }

    @Override
    public void loadBanner() {
        // The presenter also calls this after connectivity returns, so a fetch skipped while
        // offline is retried.
        presenter.fetchBanner(bannerRequest);
    }

    @Override
    public void onError() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // Presenter subscriptions are released before the superclass teardown runs.
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        hideLoading();
    }

    /**
     * Both the banner image and the separate button lead to the same screen.
     */
    @OnClick({R.id.access_limit_banner, R.id.access_limit_button})
    /*package*/ void onAddAccount() {
        requestFragment(new AddAccountFragment());
    }
}
