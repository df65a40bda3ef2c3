/*
 * Base fragment for a user screen within the user menu. It shows the user's name, username and
 * avatar and switches between two buttons, select and logout. Subclasses set the user field and
 * supply refreshContent. On each resume, refreshUser asks UserPresenter for fresh details, which
 * come back through showUser and are bound to the views. Selecting the user applies the selection,
 * rebinds the views and returns to the root screen.
 */
package talvonix.android.fragments.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import talvonix.android.R;
import talvonix.android.api.models.ApiUser;
import talvonix.android.fragments.user.menu2.UserMenuFragment;
import talvonix.android.logging.DateFormatter;
import talvonix.android.models.AccountType;
import talvonix.android.models.User;

/**
 * Класс фрагмента, формирующего интерфейс меню пользователя
 * Является родительским классом для сущности пользователя
 */

public abstract class UserFragment extends UserMenuFragment
        implements UserView {

    @BindView(R.id.user_heading)
    protected TextView title;
    @BindView(R.id.user_subheading)
    protected TextView subtitle;
    @BindView(R.id.user_icon)
    protected ImageView avatar;
    @BindView(R.id.user_layout)
    protected ViewGroup userLayout;
    @BindView(R.id.user_buttons_switcher)
    protected ViewSwitcher userBtnSwitcher;
    protected UserPresenter presenter;
    protected User user;
    protected boolean onlyLogged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public void showUser(ApiUser apiUser) {
        bindUser(apiUser);
    }

    /**
     * A null user leaves the text and avatar unchanged, but the buttons are still refreshed and
     * made visible.
     */
    protected void bindUser(User user) {
        if (user != null) {
            String name = user.getName();
            setToolbarTitle(name);
            title.setText(name);
            subtitle.setText(user.getUsername());
            loadAvatar(user);
        }
        updateButtons(true);
    }

    protected void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key defaults to true; with no arguments at all, the inherited initialLoad
            // keeps its current value.
            initialLoad = arguments.getBoolean("IS_MAIN_KEY", true);
        }
    }

    @Override
    public void loadUser() {
        refreshUser();
    }

    protected void refreshUser() {
        if (user != null) {
            presenter.fetchUser(user.getU());
        } else {
            onUserMissing();
        }
    }

    /**
     * Hook for subclasses; by default a missing user is silently ignored.
     */
    protected void onUserMissing() {

    }

    protected void applySelection() {
        presenter.onLocalUserSelectionDone();
        updateViews();
    }

    protected void updateViews() {
        refreshMenu(initialLoad);
        bindUser(user);
        showTitle(user.getName());
        loadAlerts(user.getU());
    }

    @Override
    protected void createPresenter() {
        // The superclass presenter is created first; this presenter is the one disposed in
        // onDestroy.
        super.createPresenter();
        presenter = new UserPresenter(this);
    }

    protected abstract void refreshContent();

    protected void loadAvatar(User user) {
        // The placeholder URI stays only when user is null. Non-student accounts get the fixed
        // image of their account type, while a STUDENT uses the URL from the user's own avatar.
        String avatarUrl = DateFormatter.toResourceUri(R.mipmap.placeholder);
        if (user != null) {
            AccountType type = user.getAccountType();
            avatarUrl = AccountType.STUDENT != user.getAccountType() ? DateFormatter.toResourceUri(type.getAvatar()) : user.getAvatar();
        }
        Picasso.with(getContext())
                .load(avatarUrl)
                .placeholder(R.mipmap.placeholder)
                .into(avatar);
    }

    @Override
    public void onDestroy() {
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    protected void refreshMenu(boolean initialLoad) {
        super.refreshMenu(initialLoad);
        refreshContent();
        logger.debug("UserFragment: updateUsersContent: contentUser - " + user);
        logger.info("UserFragment: updateUsersContent: onlyLogged - " + onlyLogged);
    }

    protected void updateButtons(boolean usersLoaded) {

        // Because && binds tighter than ||, onlyLogged alone selects child 0. Otherwise child 0
        // needs an internal student whose master username equals the local user's username, with
        // initialLoad false; for example, initialLoad true with onlyLogged false gives child 1.
        boolean logout = getPresenter().getInternalStudent() != null
                && localUser != null
                && getPresenter().getInternalStudent().getMasterUsername().equals(localUser.getUsername())
                && !initialLoad
                || onlyLogged;
        userBtnSwitcher.setDisplayedChild(logout ? 0 : 1);
        userBtnSwitcher.setVisibility(usersLoaded ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.user_logout_button)
    protected void onLogoutBtnClicked() {
        logger.debug("UserFragment: onLogoutBtnClicked: clicked");
        presenter.logout2();
    }

    @OnClick(R.id.user_select_button)
    protected void onSelectBtnClicked() {
        // applySelection notifies the presenter and updates the views; the views are updated again
        // here before returning to the root screen.
        applySelection();
        updateViews();
        popToRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }
}
