/*
 * Adds the dialogs specific to sign-up to the login view contract.
 */
package talvonix.android.fragments.signup;

import talvonix.android.fragments.login2.LoginView;

public interface SignUpView extends LoginView {

    void showInvalidUserInfoDialog();

    void showTermsDialog(String terms);
}
