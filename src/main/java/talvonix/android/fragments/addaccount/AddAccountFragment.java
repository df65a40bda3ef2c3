/*
 * Screen offering two ways to add an account: logging into an existing one or signing up a new
 * one, each opened through requestFragment. It builds its own presenter in onViewCreated, and
 * shows with back enabled and the navigation bar hidden.
 */
package talvonix.android.fragments.addaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import talvonix.android.R;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login.LoginFragment;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.fragments.signup.SignUpFragment;

public class AddAccountFragment extends LoginFragment2 {

    private AddAccountPresenter addAccountPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_account_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // addAccountPresenter stays null until here, so getPresenter returns null before onViewCreated.
        addAccountPresenter = new AddAccountPresenter(this);
        setBackEnabled(true);
        // Unlike AccountsFragment, this screen hides the navigation bar.
        setNavigationBarHidden(true);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return addAccountPresenter;
    }

    /**
     * Opens LoginFragment, not the LoginFragment2 that this class extends.
     */
    @OnClick(R.id.add_existing_container)
    public void onAddExistingClicked() {
        requestFragment(new LoginFragment());
    }

    @OnClick(R.id.add_new_container)
    public void onAddNewClicked() {
        requestFragment(new SignUpFragment());
    }
}
