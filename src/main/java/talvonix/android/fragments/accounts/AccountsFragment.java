/*
 * Shows the locally stored accounts in a searchable list and lets the user open, add or remove
 * one. onViewCreated fills the list from local storage through the presenter; onActivityCreated
 * then wires the search and asks the presenter for server users, which come back through
 * showAccounts. The adapter is the shared state: showAccounts, onDataReady and onRemoveConfirmed
 * replace its users, and the search filters them. The presenter must exist before onViewCreated,
 * since setupRecycler reads from it.
 */
package talvonix.android.fragments.accounts;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import talvonix.android.R;
import talvonix.android.accounts.AccountFactory;
import talvonix.android.adapters.AccountsAdapter;
import talvonix.android.dialogs.removeacc.RemoveAccDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.menu2.UserMenuFragment;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.DividerItemDecoration;
import talvonix.android.views.RecyclerViewEmptySupport;

public class AccountsFragment extends UserMenuFragment implements AccountsAdapter.AccountListener,
        RemoveAccDialog.Callback, AccountsView {

    /**
     * The three view fields are filled by AccountsFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.search_account)
    SearchView accountsSearch;
    @BindView(R.id.accounts_list)
    RecyclerViewEmptySupport accountsRv;
    @BindView(R.id.accounts_search_no_result_found)
    TextView noResultFoundLabel;

    /**
     * Assigned in createPresenter. setupRecycler, onActivityCreated and most callbacks use it, and
     * onDestroyView calls disposeAll on it.
     */
    private AccountsPresenter accountsPresenter;
    /**
     * Set as soon as the server load answers, even when users is null, so onActivityCreated stops requesting
     * again.
     */
    private boolean accountsLoaded;
    private AccountsAdapter accountsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accounts_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationBarHidden(false);
        setBackEnabled(true);
        reloadMenu();
        setupRecycler();
    }

    /**
     * The same filter runs on submit and on every keystroke, and returning true tells SearchView
     * the event is handled.
     */
    private void setupSearch() {
        accountsSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                accountsAdapter.filterUsers(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                accountsAdapter.filterUsers(newText);
                return true;
            }
        });
        // Posted rather than called directly, so the query is cleared on a later pass of the
        // view's message queue, after setup has finished.
        accountsSearch.post(ClearSearchRunnable.create(this));
    }

    private void setupRecycler() {
        accountsRv.setHasFixedSize(true);
        accountsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountsRv.setEmptyView(noResultFoundLabel);
        accountsRv.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.border_account_drawable));
        accountsRv.setItemAnimator(new DefaultItemAnimator());
        // The first fill uses only local storage, sorted and marked selected or master by the
        // presenter; the server refresh comes later through showAccounts.
        final List<LocalUser> users = accountsPresenter.loadLocalUsers();
        accountsAdapter = new AccountsAdapter(accountsRv, users);
        accountsAdapter.setListener(this);
        accountsRv.setAdapter(accountsAdapter);
    }

    @Override
    public void showAccounts(List<LocalUser> users) {
        accountsLoaded = true;
        // Null users pop back to the root fragment instead. An empty list is still handed
        // to the adapter.
        if(users != null) accountsAdapter.setUsers(users);
        else popToRoot();
    }

    @Override
    public void onAccessRequested(LocalUser user) {
        accountsPresenter.handleUserState(user, null, false);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return accountsPresenter;
    }

    /**
     * Re-reads local users rather than reusing the adapter's list, so stored changes show, and
     * then refreshes the menu.
     */
    @Override
    public void onDataReady() {
        super.onDataReady();
        accountsAdapter.setUsers(accountsPresenter.loadLocalUsers());
        reloadMenu();
    }

    @Override
    public void onLogoutSuccess() {
        super.onLogoutSuccess();
        // Logout reuses the data-ready path, so the list and menu are rebuilt from local storage.
        onDataReady();
    }

    /**
     * Package-private so ClearSearchRunnable can reach it. The empty query is set without
     * submitting, and focus is then dropped from the search box.
     */
    void clearSearch() {
        accountsSearch.setQuery("", false);
        accountsSearch.clearFocus();
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        accountsPresenter = new AccountsPresenter(this);
    }

    @Override
    public void onAccountRemove(String u) {
        accountsPresenter.handleUserLogout(u);
    }

    @Override
    public void onAccountOpened(LocalUser user) {
        onLocalUserReady(user);
    }

    @Override
    public boolean isAccessed(String userName) {
        return selectedUsers.isUserAccCanBeShown(userName);
    }

    @Override
    public void onLocalUserReady(LocalUser user) {
        // AccountFactory picks the fragment kind from the user's type, and the flag says whether
        // this username is the main one for accounts. A null result leaves the screen as it is.
        final UserFragment userFragment = AccountFactory.create(user.getType())
                .createFragment(selectedUsers.isMainForAccounts(user.getUsername()));
        if (userFragment != null) requestFragment(userFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupSearch();
        // Accounts are requested from the server only until they have been shown once
        if(!accountsLoaded) accountsPresenter.loadUsers();
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.showKeyboard(getActivity(),accountsSearch);
    }

    @Override
    public void onDestroyView() {
        accountsPresenter.disposeAll();
        super.onDestroyView();
    }

    @Override
    public void onRemoveConfirmed() {
        // Runs once the remove dialog confirms, and re-reads the list from local storage so it
        // reflects the removal.
        final List<LocalUser> localUsers = accountsPresenter.loadLocalUsers();
        // Unlike showAccounts, an empty list also leads to popToRoot.
        if(localUsers != null && !localUsers.isEmpty()) accountsAdapter.setUsers(localUsers);
        else popToRoot();
    }

    @OnClick(R.id.add_account_btn)
    public void onAddButtonClicked() {
        requestFragment(new AddAccountFragment());
    }

    @OnClick(R.id.remove_account_btn)
    public void onRemoveButtonClicked() {
        // This fragment is the dialog's listener, which is how onRemoveConfirmed gets called. The
        // tag names the dialog in the fragment manager.
        final RemoveAccDialog removeAccDialog = new RemoveAccDialog();
        removeAccDialog.setListener(this);
        removeAccDialog.show(requireFragmentManager(), "remove_acc_dialog");
    }

}
