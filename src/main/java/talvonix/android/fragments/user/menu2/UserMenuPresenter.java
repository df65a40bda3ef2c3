/*
 * Presenter for user menu screens, adding nothing beyond wiring its view to OptionMenuPresenter.
 */
package talvonix.android.fragments.user.menu2;

import talvonix.android.fragments.user.menu.OptionMenuPresenter;

public class UserMenuPresenter extends OptionMenuPresenter {

    public UserMenuPresenter(UserMenuView view) {
        super(view);
    }
}
