/*
 * Loads a single user's details for UserFragment and passes the result back through
 * UserView.showUser. After connectivity returns, it asks the view to load again. On request, it
 * also clears the stored selected and temporary student from the session preferences.
 */
package talvonix.android.fragments.user;

import talvonix.android.api.models.ApiUser;
import talvonix.android.api.request.GetUserBody;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.user.menu2.UserMenuPresenter;
import talvonix.android.logging.Logger;
import talvonix.android.storage.SessionPrefs;
import talvonix.android.task.UserDetailsRequest;

public class UserPresenter extends UserMenuPresenter {
    private UserView view;

    public UserPresenter(UserView view) {
        super(view);
        this.view = view;
    }

    void fetchUser(String username) {
        // No request is made while offline, and the view's refresh runs only when a request is
        // made.
        if (checkConnectivity(view.getContext())) {
            getView().refresh();
            subscribeAndTrack(
                    new UserDetailsRequest(repository.getGuid(), new GetUserBody(username, "")),
                    new UserLoadCallback());
        }
    }

    @Override
    public void onReconnected() {
        view.loadUser();
    }

    public void restoreSession() {
        // Both entries are cleared together.
        SessionPrefs.clearSelectedStudent();
        SessionPrefs.clearTempStudent();
    }

    private class UserLoadCallback extends ConnectivityPresenter.ResponseSubscriber<ApiUser> {

        @Override
        protected void onSuccess(ApiUser apiUser) {
            super.onSuccess(apiUser);
            // The superclass handling runs first, then connected is set to true before the view is
            // updated.
            connected = true;
            logger.verbose("UserDescriber: doOnSuccessfull: apiUser - " + apiUser.toString());
            view.showUser(apiUser);
        }

        @Override
        public void onStart() {
            super.onStart();
            Logger.forClass(UserPresenter.this.getClass()).error("UserDescriber.onStart()");
        }
    }
}
