/*
 * Binds the subscription fragment's views by id and wires both price buttons to its click
 * handlers. The constructor fills the fragment's fields, and unbind clears them again. Each
 * required lookup fails if its view is missing from the layout, and the error names the field or
 * method that needed it.
 */
package talvonix.android.fragments.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class SubscriptionsFragment_ViewBinding implements Unbinder {
    private SubscriptionsFragment target;

    private View monthlyButtonView;
    private View yearlyButtonView;

    public SubscriptionsFragment_ViewBinding(final SubscriptionsFragment target, View source) {
        this.target = target;

        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerContainer'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.monthly_button, "field 'monthlyBtn' and method 'onMonthlyClicked'");
        target.monthlyBtn = Utils.castView(view, R.id.monthly_button, "field 'monthlyBtn'", Button.class);
        // The button view is kept so unbind can detach its listener later.
        monthlyButtonView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a rapid
        // double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMonthlyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.yearly_button, "field 'yearlyBtn' and method 'onYearlyClicked'");
        target.yearlyBtn = Utils.castView(view, R.id.yearly_button, "field 'yearlyBtn'", Button.class);
        yearlyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYearlyClicked();
            }
        });

        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    }

    @Override
    public void unbind() {
        SubscriptionsFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerContainer = null;
        target.monthlyBtn = null;
        target.yearlyBtn = null;
        target.content = null;

        // The listeners capture the fragment, so removing them stops the views from keeping it
        // reachable.
        monthlyButtonView.setOnClickListener(null);
        monthlyButtonView = null;
        yearlyButtonView.setOnClickListener(null);
        yearlyButtonView = null;
    }
}
