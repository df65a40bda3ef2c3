/*
 * Login presenter for the add-account screen. Its onReconnected override is empty, so reconnecting
 * runs nothing of its own.
 */
package talvonix.android.fragments.addaccount;

import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.fragments.login2.LoginView;

public class AddAccountPresenter extends LoginPresenter {

    public AddAccountPresenter(LoginView view) {
        super(view);
    }

    @Override
    public void onReconnected() {

    }

}
