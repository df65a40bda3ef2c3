/*
 * Binds the welcome screen's views to the fragment's fields and routes their events into it. The
 * add-account and swap-accounts buttons use debouncing click listeners. The curriculum spinner
 * gets both an item-selected listener and a touch listener, which is how the fragment tells user
 * picks apart from programmatic ones. The base-class bindings come from super. unbind nulls the
 * fields, removes every listener it set and then calls super.unbind().
 */
package talvonix.android.fragments.welcome;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.fragments.user.UserFragment_ViewBinding;
import talvonix.android.views.JustifiedWebView;

public class WelcomeFragment_ViewBinding extends UserFragment_ViewBinding {
    private WelcomeFragment target;

    private View curriculumSelectorView;
    private View addAccountView;
    private View swapAccountsView;

    /**
     * The touch listener does not call performClick, and the annotation silences that lint check.
     */
    @SuppressLint("ClickableViewAccessibility")
    public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.welcome = Utils.findRequiredViewAsType(source, R.id.description_welcome, "field 'welcome'", JustifiedWebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.add_account_btn_welcome, "field 'addAccountBtn' and method 'addAccount'");
        target.addAccountBtn = Utils.castView(view, R.id.add_account_btn_welcome, "field 'addAccountBtn'", Button.class);
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAccount();
            }
        });
        // A single lookup serves the field and both handlers, and the view is kept so unbind can
        // remove both listeners.
        view = Utils.findRequiredView(source, R.id.curriculum_selector_welcome, "field 'curriculumSelector', method 'onCurriculumSelected', and method 'onCurriculumSelectorTouch'");
        target.curriculumSelector = Utils.castView(view, R.id.curriculum_selector_welcome, "field 'curriculumSelector'", Spinner.class);
        curriculumSelectorView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    // Only the position is forwarded; the fragment reads the item from its own
                    // adapter.
                    target.onCurriculumSelected(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the fragment's value, false, so the touch is not consumed and the
                // spinner still opens.
                return target.onCurriculumSelectorTouch();
            }
        });
        view = Utils.findRequiredView(source, R.id.swap_account_welcome, "field 'swapAccountsBtn' and method 'onSwapAccountClick'");
        target.swapAccountsBtn = Utils.castView(view, R.id.swap_account_welcome, "field 'swapAccountsBtn'", TextView.class);
        swapAccountsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwapAccountClick();
            }
        });
        target.accessLevelBtn = Utils.findRequiredViewAsType(source, R.id.access_level_welcome, "field 'accessLevelBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.welcome = null;
        target.addAccountBtn = null;
        target.curriculumSelector = null;
        target.swapAccountsBtn = null;
        target.accessLevelBtn = null;

        addAccountView.setOnClickListener(null);
        addAccountView = null;
        ((AdapterView<?>) curriculumSelectorView).setOnItemSelectedListener(null);
        curriculumSelectorView.setOnTouchListener(null);
        curriculumSelectorView = null;
        swapAccountsView.setOnClickListener(null);
        swapAccountsView = null;

        super.unbind();
    }
}
