/*
 * Runs the home screen. When signed out it shows a welcome web page with an add-account button;
 * when signed in it shows a swap-accounts link. It also shows the user's name, access level and a
 * curriculum spinner. WelcomePresenter loads the curriculum options in onResume and returns them
 * through showCurriculumOptions. A choice is saved in SessionPrefs for guests or sent through the
 * presenter otherwise, and only when the user touched the spinner. The access-level and user rows
 * get small listener objects that call back into the fragment. SubscriptionsPresenter is created
 * in onViewCreated, queried in onResume and disposed in onDestroyView along with welcomePresenter.
 */
package talvonix.android.fragments.welcome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTouch;

import java.util.List;

import talvonix.android.R;
import talvonix.android.accounts.AccountFactory;
import talvonix.android.adapters.spinners.CurriculumSpinnerAdapter;
import talvonix.android.api.models.Banner;
import talvonix.android.api.models.Curriculum;
import talvonix.android.api.models.CurriculumOptions;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.accounts.AccountsFragment;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.upgrade.SubscriptionsFragment;
import talvonix.android.fragments.upgrade.SubscriptionsPresenter;
import talvonix.android.fragments.upgrade.SubscriptionsView;
import talvonix.android.fragments.upgrade.limit.AddAccountBannerFragment;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.UserView;
import talvonix.android.fragments.user.internal.InternalStudentFragment;
import talvonix.android.logging.SelectionIndexes;
import talvonix.android.models.AccountType;
import talvonix.android.models.User;
import talvonix.android.storage.SessionPrefs;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.JustifiedWebView;

public class WelcomeFragment extends UserFragment implements SubscriptionsView, UserView, WelcomeView {
    private CurriculumSpinnerAdapter curriculumAdapter;
    private CurriculumOptions curriculumOptions;

    private WelcomePresenter welcomePresenter;
    /**
     * Set by a touch on the spinner. The next selection callback reads it and then resets it.
     */
    private boolean spinnerTouched;
    /**
     * Cached by refreshContent from selectedUsers.isUserAGuest().
     */
    private boolean isGuest;
    private SubscriptionsPresenter upgradePresenter;

    /**
     * For a guest account, the fixed limited label replaces accessLevel. When active, there is no
     * arrow, the text is green and the button is not clickable. When inactive, the arrow shows,
     * the text is red and the button is clickable. The listener is set in both cases and may be
     * null.
     */
    private void updateAccessLevel(String accessLevel, boolean active, View.OnClickListener listener) {
        if (AccountType.GUEST.equals(selectedUsers.getAccountType())) {
            accessLevelBtn.setText(R.string.limited_basic_welcome);
        } else {
            accessLevelBtn.setText(accessLevel);
        }
        accessLevelBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, active ?
                        0 : R.drawable.more_item_arrow_selector,
                0);
        int textColor = active ?
                R.color.welcome_text_green_color : R.color.welcome_text_red_color;
        accessLevelBtn.setTextColor(getResources().getColor(textColor));
        accessLevelBtn.setClickable(!active);
        accessLevelBtn.setOnClickListener(listener);
    }

    private void setupCurriculumSpinner(List<Curriculum> curriculumOptions) {
        curriculumAdapter = new CurriculumSpinnerAdapter(getContext(),
                curriculumOptions, R.layout.curriculum_spinner_row_layout);
        curriculumSelector.setAdapter(curriculumAdapter);
        int select;
        if (isGuest) {
            // A guest has no stored selection, so the item whose key matches the saved guest
            // country code is picked instead.
            select = SelectionIndexes.indexOfCurriculum(curriculumOptions, SessionPrefs.getGuestCountryCode());
        } else {
            select = SelectionIndexes.indexOfSelected(curriculumOptions);
        }
        // A negative index means no match, and the spinner keeps its default first item.
        if (select >= 0) {
            // This programmatic selection fires onCurriculumSelected, but spinnerTouched is false
            // then, so the preselection is not saved back.
            curriculumSelector.setSelection(select, true);
        }
    }

    private void updateContentVisibility() {
        if (!presenter.isSignedIn()) {
            setWelcomeContentVisible(true);
            setSwapAccountsVisible(false);
        } else {
            setWelcomeContentVisible(false);
            setSwapAccountsVisible(true);
        }
    }

    /**
     * Used after logout. It redraws the menu, visibility and user row, then rebuilds the spinner
     * from the options cached by the last showCurriculumOptions, skipping it if they were null.
     */
    private void reloadContent() {
        refreshMenu(true);
        updateContentVisibility();
        bindUser(selectedUsers);
        showCurriculumOptions(curriculumOptions);
    }

    private void updateAccessStatus(User user) {
        if ((selectedUsers.isUserAGuest())) {
            RequestBanner requestBanner = RequestBanner.createRequestBannerForGuest(getMainActivity().getUserAgent());
            // The guest banner is built from the activity's user agent and is never active, so it
            // always opens AddAccountBannerFragment.
            updateAccessLevel(requestBanner.getAccessStatus(), false, WelcomeBannerClickListener.create(this, requestBanner));
        } else {
            boolean isPremium = user.isPremium();
            // Premium users get a green, non-clickable label and no listener. Others get a
            // listener that opens SubscriptionsFragment.
            updateAccessLevel(user.getAccessStatus(), isPremium, isPremium ? null : WelcomeUserClickListener.create(this, user));
        }
    }

    private void setUserLayoutEnabled(boolean enabled) {
        userLayout.setClickable(enabled);
        // Resource id 0 removes the background, so a disabled row shows no pressed state.
        userLayout.setBackgroundResource(enabled ? R.drawable.more_menu_bg_selector : 0);
        userLayout.setOnClickListener(enabled ? WelcomeMenuClickListener.create(this) : null);
    }

    private void setWelcomeContentVisible(boolean visible) {
        if (visible) {
            welcome.setVisibility(View.VISIBLE);
            addAccountBtn.setVisibility(View.VISIBLE);
            // The page is loaded again each time the content is shown. LOAD_NO_CACHE makes WebView
            // ignore cached copies.
            welcome.loadUrl(getString(R.string.welcome_prompt));
            welcome.setBackgroundColor(Color.TRANSPARENT);
            welcome.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            welcome.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            welcome.setVisibility(View.GONE);
            addAccountBtn.setVisibility(View.GONE);
        }
    }

    private void setSwapAccountsVisible(boolean visible) {
        swapAccountsBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackEnabled(false);
        setNavigationBarHidden(false);
        updateContentVisibility();
        // Created here and disposed in onDestroyView, so its lifetime matches the view's.
        upgradePresenter = new SubscriptionsPresenter(this);
        upgradePresenter.initializeHelper(getString(R.string.public_key_2));
    }

    /**
     * showPrices, showBanner, refresh2 and onAccountUpdateFailed throw
     * UnsupportedOperationException, so nothing on this screen may call them.
     */
    @Override
    public void showPrices(String key, String item) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showBanner(Banner banner) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showCurriculumOptions(CurriculumOptions options) {
        // Stored even when null, so reloadContent reuses exactly what was last delivered.
        this.curriculumOptions = options;
        if (options != null) {
            List<Curriculum> curriculumOptions = options.getCurriculumOptions();
            // A null or empty list leaves the current spinner adapter unchanged.
            if (curriculumOptions != null && !curriculumOptions.isEmpty()) {
                setupCurriculumSpinner(curriculumOptions);
            }
        }
    }

    void onAccessLevelClick(RequestBanner requestBanner, View view) {
        requestFragment(AddAccountBannerFragment.newInstance(requestBanner));
    }

    /**
     * A guest gets the guest title, a hidden subtitle and the default avatar. INVISIBLE keeps the
     * subtitle's space in the layout.
     */
    @Override
    protected void bindUser(User user) {
        logger.debug("UserFragment: updateUserLayout: - selectedUsers.isUserAGuest() : " + selectedUsers.isUserAGuest());
        if (selectedUsers.isUserAGuest()) {
            title.setText(getString(R.string.guest_title));
            subtitle.setVisibility(View.INVISIBLE);
            loadAvatar(null);
        } else {
            String name = user.getName();
            // An empty name leaves the previous title in place.
            if (!TextUtils.isEmpty(name)) {
                title.setText(name);
            }
            subtitle.setText(user.getUsername());
            // A null security flag leaves the subtitle's visibility unchanged; true hides the
            // username.
            if (user.isHighSecurityLevel() != null) {
                subtitle.setVisibility(user.isHighSecurityLevel() ? View.INVISIBLE : View.VISIBLE);
            }
            loadAvatar(user);
        }
        updateAccessStatus(user);
        // The row opens the account screen only when a user exists and the cached isGuest flag is
        // false.
        setUserLayoutEnabled(user != null && !isGuest);
    }

    @BindView(R.id.add_account_btn_welcome)
    Button addAccountBtn;

    @BindView(R.id.description_welcome)
    JustifiedWebView welcome;

    @BindView(R.id.access_level_welcome)
    TextView accessLevelBtn;

    @BindView(R.id.curriculum_selector_welcome)
    Spinner curriculumSelector;

    @BindView(R.id.swap_account_welcome)
    TextView swapAccountsBtn;

    void onSubscribeClick(User user, View view) {
        // The request carries the user's id, the user agent as the modal value and the user's
        // lock-call pair.
        requestFragment(SubscriptionsFragment.newInstance(new RequestBanner.Builder().u(user.getU()).modal(getMainActivity().getUserAgent()).lockCall(
                user.getLockCall()).lockCallKey(user.getLockCallKey()).build()));
    }

    public void navigateUserAccount(LocalUser localUser, InternalStudent student) {
        logger.info("WelcomeFragment: navigateUserAccount: localUser - " + localUser);
        logger.debug("WelcomeFragment: navigateUserAccount: internalStudent - " + student);
        UserFragment requestedFragment;
        // An internal student takes precedence. Otherwise the fragment comes from the local user's
        // type, with the flag true for every account type except STUDENT.
        if (student != null) {
            requestedFragment = InternalStudentFragment.newInstance(true);
        } else {
            requestedFragment = AccountFactory.create(localUser.getType())
                    .createFragment(localUser.getAccountType() != AccountType.STUDENT);
        }
        // A factory that returns null leaves the screen where it is.
        if (requestedFragment != null) {
            requestFragment(requestedFragment);
        }
    }

    @OnClick(R.id.add_account_btn_welcome)
    public void addAccount() {
        requestFragment(new AddAccountFragment());
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return welcomePresenter;
    }

    @Override
    public void onLogoutSuccess() {
        reloadContent();
    }

    @Override
    public void refresh2(){
        throw new UnsupportedOperationException();
    }

    @Override
    public void onAccountUpdateFailed() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void showSubscriptionsUnavailable() {

    }

    @Override
    protected void refreshContent() {
        // Always false here, unlike the teacher screen, where it comes from selectedUsers.
        onlyLogged = false;
        isGuest = selectedUsers.isUserAGuest();
        user = selectedUsers.getMenuUser();
    }

    @Override
    public void loadUser() {

    }

    @Override
    protected void onUserMissing() {
        // Passes null, so the access label is drawn without a user.
        updateAccessStatus(null);
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        // Created after super.createPresenter(); getPresenter returns this instance, not the
        // inherited presenter.
        welcomePresenter = new WelcomePresenter(this);
    }

    void onUserLayoutClick(View view) {
        LocalUser localUser = presenter.getLocalUser();
        InternalStudent internalStudent = presenter.getInternalStudent();
        navigateUserAccount(localUser, internalStudent);
    }

    @Override
    public void onDestroyView() {
        // Both presenters are disposed before super.onDestroyView() runs, and the subscriptions
        // session is restored before it is disposed.
        welcomePresenter.disposeAll();
        upgradePresenter.restoreSession();
        upgradePresenter.disposeAll();
        super.onDestroyView();
    }

    @Override
    protected void updateButtons(boolean isProgress) {
    }

    @OnItemSelected(R.id.curriculum_selector_welcome)
    void onCurriculumSelected(int position) {
        // Only selections made by touching the spinner are saved.
        if (curriculumAdapter != null && spinnerTouched) {
            Curriculum curriculum = (Curriculum) curriculumAdapter.getItem(position);
            if (isGuest) {
                SessionPrefs.setGuestCountryCode(curriculum.getKey());
            } else {
                welcomePresenter.saveCurriculum(curriculum.getKey());
            }
        }
        // Reset after every callback, so one touch allows at most one save. For example, touch,
        // then pick item 2: it is saved. A later setSelection call finds the flag false and saves
        // nothing.
        spinnerTouched = false;
    }

    @OnTouch(R.id.curriculum_selector_welcome)
    boolean onCurriculumSelectorTouch() {
        spinnerTouched = true;
        // Returning false lets the spinner still handle the touch and open its dropdown.
        return false;
    }

    @OnClick(R.id.swap_account_welcome)
    public void onSwapAccountClick()
    {
        requestFragment(new AccountsFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        onAccountClick();
        welcomePresenter.loadCurriculumOptions();
        // The inventory query runs only when refreshContent found a menu user.
        if (user != null) {
            upgradePresenter.queryInventoryForSku(user.getU());
        }
    }
}
