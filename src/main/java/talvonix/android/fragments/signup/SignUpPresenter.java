/*
 * Runs sign-up and terms requests for SignUpView through the connectivity check and
 * subscribeAndTrack of ConnectivityPresenter. signUp validates the info, stores it, and starts a
 * SignupTask whose result reaches SignUpSecurityCallback. That callback builds a LocalUser through
 * the account-type strategy, copies in the stored email and password, and gives the view a
 * security-level dialog. When the dialog returns a user, it is saved and shown, and the view's
 * onLocalUserReady runs. loadTerms fetches the terms and passes the text to showTermsDialog.
 */
package talvonix.android.fragments.signup;

import android.support.v4.app.DialogFragment;

import talvonix.android.accounts.AccountFactory;
import talvonix.android.accounts.types.AccountTypeStrategy;
import talvonix.android.api.models.ApiUser;
import talvonix.android.api.models.Terms;
import talvonix.android.api.request.SignUpUserInfo;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.user.menu.OptionMenuPresenter;
import talvonix.android.models.AccountType;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.task.SignupTask;
import talvonix.android.task.TermsRequest;

public class SignUpPresenter extends OptionMenuPresenter {

    private SignUpView view;
    /**
     * Stored before the task starts, because toLocalUser later reads the email and password from
     * it, not from the server response.
     */
    private SignUpUserInfo userInfo;

    public SignUpPresenter(SignUpView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onReconnected() {}

    private boolean validateUserInfo(SignUpUserInfo userInfo) {
        return userInfo.isValid();
    }

    /**
     * Nothing happens when checkConnectivity is false. Invalid info shows a dialog and sends no
     * request.
     */
    public void signUp(SignUpUserInfo userInfo) {
        if (checkConnectivity(view.getContext())) {
            if (validateUserInfo(userInfo)) {
                this.userInfo = userInfo;
                view.refresh();
                SignupTask signupTask = new SignupTask(getToken(), getPushToken(), userInfo);
                // The subscription is tracked, so disposeAll in the fragment's onDestroyView ends
                // it.
                subscribeAndTrack(signupTask, new SignUpSecurityCallback());
            } else {
                view.showInvalidUserInfoDialog();
            }
        }
    }

    public void loadTerms() {
        view.refresh();
        if (checkConnectivity(view.getContext())) {
            view.refresh();
            TermsRequest termsTask = new TermsRequest(getToken());
            subscribeAndTrack(termsTask, new TermsCallback());
        }
    }

    /**
     * Passes the text of the fetched terms to the view's dialog.
     */
    private class TermsCallback extends ConnectivityPresenter.ResponseSubscriber<Terms> {

        @Override
        protected void onSuccess(Terms terms) {
            super.onSuccess(terms);
            view.showTermsDialog(terms.getTerms());
        }
    }

    private class SignUpSecurityCallback extends ConnectivityPresenter.ResponseSubscriber<ApiUser> implements AlertDialogListener {
        /**
         * Assigned in onSuccess before toLocalUser and showSecurityLevelDialog use it; neither
         * works before a successful response.
         */
        private AccountTypeStrategy userFactory;

        @Override
        public void onCancelled() {
            // do nothing
        }

        @Override
        protected void onSuccess(ApiUser user) {
            super.onSuccess(user);
            // A null response shows no dialog, so sign-up does not go on to onResult.
            if (user != null) {
                userFactory = AccountFactory.create(AccountType.fromString(user.getType()));
                // toLocalUser runs first as the argument, and both it and showSecurityLevelDialog
                // depend on userFactory having just been set.
                DialogFragment securityLevelDialog = showSecurityLevelDialog(toLocalUser(user));
                view.showSecurityLevelDialog(securityLevelDialog);
            }
        }

        private DialogFragment showSecurityLevelDialog(LocalUser user) {
            BaseSecurityLevelDialog securityLevelDialog = userFactory.createSecurityDialog();
            // The callback registers itself, so the dialog's outcome returns through onResult,
            // onNegativeAction or onCancelled.
            securityLevelDialog.setListener(this);
            securityLevelDialog.setUser(user);
            return securityLevelDialog;
        }

        private LocalUser toLocalUser(ApiUser sourceUser) {
            LocalUser user = userFactory.createUser(sourceUser);
            user.setOwnEmail(userInfo.getEmail());
            user.setOwnPassword(userInfo.getPassword());

            return user;
        }

        @Override
        public void onResult(Object result) {
            // A null result is ignored, so nothing is saved and the fragment is not notified.
            final LocalUser user = (LocalUser) result;
            if (user != null) {
                repository.saveLocalUser(user);
                view.showTitle(user.getName());
                view.showStatus(user.getTaskCount());
                // The stored user id comes from the LocalUser returned by the dialog.
                setUserId(user.getU());
                if (user.getType() == AccountType.PARENT) {
                    // A parent's timer restarts with 120000 ms, which is two minutes; the fragment
                    // stops the timer for a teacher.
                    view.getMainActivity().restartTimer(120000L);
                }
                view.onLocalUserReady(user);
            }
        }

        @Override
        public void onNegativeAction() {
            //do nothing
        }
    }
}
