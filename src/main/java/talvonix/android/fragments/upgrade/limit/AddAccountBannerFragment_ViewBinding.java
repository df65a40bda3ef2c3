/*
 * Connects AddAccountBannerFragment to its layout. The constructor looks up the banner image and
 * the button by ID, assigns the image to the fragment's field and sends clicks on both views to
 * onAddAccount. unbind reverses this and may be called only once.
 */
package talvonix.android.fragments.upgrade.limit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class AddAccountBannerFragment_ViewBinding implements Unbinder {
    private AddAccountBannerFragment target;
    private View bannerView;
    private View buttonView;

    public AddAccountBannerFragment_ViewBinding(final AddAccountBannerFragment target, View source) {
        this.target = target;

        View view, view1;
        // findRequiredView fails with the given description when the layout lacks this ID, so the
        // layout must contain both views.
        view = Utils.findRequiredView(source, R.id.access_limit_banner, "field 'bannerContainer' and method 'onAddAccount'");
        target.bannerContainer = Utils.castView(view, R.id.access_limit_banner, "field 'bannerContainer'", ImageView.class);
        bannerView = view;
        // The debouncing listener suppresses rapid repeated clicks before onAddAccount runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAccount();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.access_limit_button, "method 'onAddAccount'");
        buttonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAccount();
            }
        });
    }

    @Override
    public void unbind() {
        AddAccountBannerFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bannerContainer = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
