/*
 * Marker view type for user menu screens, adding nothing to LoginView.
 */
package talvonix.android.fragments.user.menu2;

import talvonix.android.fragments.login2.LoginView;

public interface UserMenuView extends LoginView {
}
