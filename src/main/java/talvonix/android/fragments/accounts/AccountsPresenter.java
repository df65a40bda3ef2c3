package talvonix.android.fragments.accounts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talvonix.android.api.models.ApiUser;
import talvonix.android.api.request.GetUserBody;
import talvonix.android.api.request.GetUsersBody;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.task.UsersRequest;
import talvonix.android.util.users.UserComparator;

class AccountsPresenter extends LoginPresenter {

    private AccountsView view;

    AccountsPresenter(AccountsView view) {
        super(view);
        this.view = view;
    }

    /**
     * Sorts the stored list in place with UserComparator and sets the selection and master flags
     * before returning it.
     */
    List<LocalUser> loadLocalUsers() {
        final List<LocalUser> users = repository.getAllLocalUsers();
        Collections.sort(users, new UserComparator());
        applySelection(users);
        return users;
    }

    /**
     * With an internal student, a user is selected when getU() equals the selected user key or its
     * username equals the student's. It is master when its username equals the master username.
     * Without one, only the key match selects a user and none is master.
     */
    private void applySelection(List<LocalUser> users) {
        final String selectedUserKey = getSelectedUserKey();
        final InternalStudent internalStudent = repository.getSelectedStudent();
        if (internalStudent != null) {
            final String username = internalStudent.getUsername();
            for (LocalUser localUser : users) {
                final String u = localUser.getU();
                final String un = localUser.getUsername();
                localUser.setSelected(u.equals(selectedUserKey) || un.equals(username));
                localUser.setMaster(un.equals(internalStudent.getMasterUsername()));
            }
        } else {

            for (LocalUser localUser : users) {
                localUser.setSelected(localUser.getU().equals(selectedUserKey));
                localUser.setMaster(false);
            }

        }
    }

    void loadUsers() {
        // When offline, nothing is requested and no loading is shown. accountsLoaded therefore
        // stays false, and the next onActivityCreated tries again.
        final boolean online = checkConnectivity(view.getContext());
        if (online) {
            view.refresh();
            final String token = getToken();
            subscribeAndTrack(new UsersRequest(token, buildUsersRequestBody()), new AccountsLoadCallback());
        }
    }

    private class AccountsLoadCallback extends ResponseSubscriber<List<ApiUser>> {

        @Override
        protected void onSuccess(List<ApiUser> usersResponse) {
            super.onSuccess(usersResponse);
            // Users are saved first and then re-read, so the shown list gets the same sorting and
            // flags as local data. A null response saves nothing but still shows the stored list.
            saveUsers(usersResponse);
            final List<LocalUser> users = loadLocalUsers();
            view.showAccounts(users);
        }

    }

    private void saveUsers(List<ApiUser> usersResponse) {
        if (usersResponse != null) for (ApiUser apiUser : usersResponse) {
            repository.saveApiUser(apiUser, false);
        }
    }

    private GetUsersBody buildUsersRequestBody() {
        final List<LocalUser> all = repository.getAllLocalUsers();
        final List<GetUserBody> users = new ArrayList<>();
        for (LocalUser localUser : all) {
            // One entry per stored user, carrying getU() and an empty second field. An empty
            // repository sends an empty list.
            users.add(new GetUserBody(localUser.getU(), ""));
        }
        return new GetUsersBody(users);
    }

    /**
     * Empty override, so reconnecting does not trigger a reload.
     */
    @Override
    public void onReconnected() {

    }
}
