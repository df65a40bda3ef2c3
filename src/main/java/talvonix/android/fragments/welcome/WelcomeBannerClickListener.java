/*
 * Holds a WelcomeFragment and a RequestBanner. On click it passes both, plus the clicked view, to
 * the fragment's onAccessLevelClick, which opens the add-account banner screen.
 */
package talvonix.android.fragments.welcome;

import android.view.View;

import talvonix.android.api.request.RequestBanner;

final class WelcomeBannerClickListener implements View.OnClickListener {
    private final WelcomeFragment fragment;
    private final RequestBanner banner;

    private WelcomeBannerClickListener(WelcomeFragment fragment, RequestBanner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    public static View.OnClickListener create(WelcomeFragment fragment, RequestBanner banner) {
        return new WelcomeBannerClickListener(fragment, banner);
    }

    @Override
    public void onClick(View view) {
        fragment.onAccessLevelClick(banner, view);
    }
}
