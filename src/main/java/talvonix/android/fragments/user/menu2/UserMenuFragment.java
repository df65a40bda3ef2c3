/*
 * Builds the options menu for user screens from the current user's account type. refreshMenu picks
 * the menu user, preferring the student over the local user. applyAccountType then chooses the
 * menu resource and resets the link parameters, and onPrepareOptionsMenu inflates that resource
 * each time the menu is prepared and hides the upgrade item for premium users. Menu taps open the
 * add-class or subscription screen or log out.
 */
package talvonix.android.fragments.user.menu2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import talvonix.android.R;
import talvonix.android.accounts.AccountFactory;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.fragments.upgrade.SubscriptionsFragment;
import talvonix.android.fragments.user.menu.MenuLink;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.models.AccountType;
import talvonix.android.models.User;
import talvonix.android.storage.models.InternalStudent;

public class UserMenuFragment extends OptionMenuFragment implements UserMenuView {

    /**
     * The guest menu is used until applyAccountType replaces it.
     */
    protected int menuResId = R.menu.guest_menu;
    protected User menuUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Clearing first stops items from piling up, because the menu is inflated again on every
        // prepare.
        menu.clear();
        getActivity().getMenuInflater().inflate(menuResId, menu);
        updateUpgradeMenuItem(menu);
    }

    protected void applyAccountType(AccountType accountType) {
        menuResId = AccountFactory.create(accountType).getMenuResId();
        // Parameters from a previous user are dropped before the current user's are set.
        clearLinkParams();
        if (menuUser != null) {
            setLinkParam(MenuLink.LinkParam.U, menuUser.getU());
            if (menuUser instanceof InternalStudent) {
                // Only an InternalStudent carries a class id, so other users get just the U
                // parameter.
                setLinkParam(MenuLink.LinkParam.CLASS_ID, ((InternalStudent) menuUser).getClassId());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_teacher_add_class:
                requestFragment(AddClassFragment.newInstance(getPresenter().getCountryCode(), menuUser.getU()));
                return true;
            case R.id.action_upgrade:
                requestFragment(SubscriptionsFragment.newInstance(getRequestBanner()));
                return true;
            case R.id.action_log_out:
                getLoginPresenter().logout2();
                return true;
            default:
                // Ids not handled here go to the parent menu fragment.
                return super.onOptionsItemSelected(item);
        }
    }

    private void updateUpgradeMenuItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_upgrade);
        if (item != null) {
            boolean visible = !menuUser.isPremium();
            item.setVisible(visible);
        }
    }

    protected void setupMenuContentUser() {
        // A selected student takes precedence; otherwise the local user, which may be null, is
        // used.
        menuUser = student != null ? student : localUser;
        logger.verbose("MenuFragment: setupMenuContentUser: menuUser - " + menuUser);
    }

    /**
     * Returns null when there is no menu user, and that null is what the subscriptions screen then
     * receives.
     */
    protected RequestBanner getRequestBanner() {
        RequestBanner requestBanner = null;
        if (menuUser != null) {
            requestBanner = new RequestBanner.Builder()
                    .u(menuUser.getU())
                    .modal(getMainActivity().getUserAgent())
                    .lockCall(menuUser.getLockCall())
                    .lockCallKey(menuUser.getLockCallKey())
                    .build();
        }
        logger.info("MenuFragment: getRequestBanner: requestBanner - " + requestBanner);
        return requestBanner;
    }

    @Override
    protected void refreshMenu(boolean isPremium) {
        super.refreshMenu(isPremium);
        // setupMenuContentUser must run first, because applyAccountType reads menuUser; with no
        // user the guest account type applies.
        setupMenuContentUser();
        applyAccountType(menuUser != null ? menuUser.getAccountType() : AccountType.GUEST);
    }
}
