/*
 * Contract for a user screen: show fetched user details and restart loading on request.
 */
package talvonix.android.fragments.user;

import talvonix.android.api.models.ApiUser;
import talvonix.android.fragments.user.menu2.UserMenuView;

public interface UserView extends UserMenuView {
    void showUser(ApiUser apiUser);

    void loadUser();
}
