/*
 * Lets the presenter show an alert and get the login fragment used for relogin.
 */
package talvonix.android.activities;

import talvonix.android.api.models.Notification;
import talvonix.android.fragments.login2.LoginFragment2;

public interface MainView {
  void showAlert(Notification notification);

  LoginFragment2 getCredentialsFragment();
}
