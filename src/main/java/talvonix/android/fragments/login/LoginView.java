/*
 * Adds no members; all of its callbacks come from the login2 LoginView it extends.
 */
package talvonix.android.fragments.login;

public interface LoginView extends talvonix.android.fragments.login2.LoginView {

}
