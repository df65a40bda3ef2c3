/*
 * Connects UserFragment to its layout. The constructor finds the heading, subheading, avatar, user
 * layout and button switcher by ID and assigns them to the fragment's fields. It then routes
 * clicks on the select and logout buttons to their handler methods. unbind clears those fields and
 * listeners so the fragment no longer holds the views.
 */
package talvonix.android.fragments.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;
    private View selectButtonView;
    private View logoutButtonView;

    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;
        View view, view1;

        // Each lookup fails with the quoted field description if the ID is missing or the view has
        // another type, so the layout must match these types.
        target.title = Utils.findRequiredViewAsType(
                source, R.id.user_heading, "field 'title'", TextView.class);

        target.subtitle = Utils.findRequiredViewAsType(source,
                R.id.user_subheading, "field 'subtitle'", TextView.class);

        target.avatar = Utils.findRequiredViewAsType(source,
                R.id.user_icon, "field 'avatar'", ImageView.class);

        target.userLayout = Utils.findRequiredViewAsType(
                source, R.id.user_layout, "field 'userLayout'", ViewGroup.class);

        target.userBtnSwitcher = Utils.findRequiredViewAsType(
                source, R.id.user_buttons_switcher, "field 'userBtnSwitcher'", ViewSwitcher.class);
        view = Utils.findRequiredView(source, R.id.user_select_button, "method 'onSelectBtnClicked'");
        selectButtonView = view;
        // Clicks pass through a debouncing listener, which suppresses rapid repeated taps before
        // onSelectBtnClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectBtnClicked();
            }
        });
        view1 = Utils.findRequiredView(source, R.id.user_logout_button, "method 'onLogoutBtnClicked'");
        logoutButtonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserFragment target = this.target;
        // Unbinding twice throws, because target was cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.subtitle = null;
        target.avatar = null;
        target.userLayout = null;
        target.userBtnSwitcher = null;
        // Listeners are removed because each one holds the fragment as its target.
        selectButtonView.setOnClickListener(null);
        selectButtonView = null;
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
    }
}
