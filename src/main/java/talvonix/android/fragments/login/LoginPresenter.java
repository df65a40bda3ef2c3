/*
 * Drives login for the login screen. It checks connectivity and credentials and sends a
 * LoginRequest. On success it either asks for a security level for a new local account, or saves
 * the returned user when a local one already exists. pendingUser holds the email and password
 * between request and response so they can be copied into the new local user. LoginCallback is
 * both the response subscriber and the security dialog's listener, so confirming the dialog saves
 * the user and updates the view.
 */
package talvonix.android.fragments.login;

import android.support.v4.app.DialogFragment;

import talvonix.android.accounts.AccountFactory;
import talvonix.android.accounts.types.AccountTypeStrategy;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.ApiUser;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.models.AccountType;
import talvonix.android.task.LoginRequest;
import talvonix.android.storage.models.LocalUser;

class LoginPresenter extends talvonix.android.fragments.login2.LoginPresenter {

  /**
   * Replaced by storeCredentials before each request, so toLocalUser reads the most recent
   * attempt.
   */
  private LocalUser pendingUser;
  private LoginView view;

  LoginPresenter(LoginView view) {
    super(view);
    this.view = view;
  }

  private void storeCredentials(String email, String password) {
    pendingUser = new LocalUser();
    pendingUser.setOwnEmail(email);
    pendingUser.setOwnPassword(password);
  }

  @Override
  public void onReconnected() {
  }

  void login(String email, String password) {
    if (checkConnectivity(view.getContext())) {
      if (isValidCredentials(email, password)) {
        view.refresh();
        storeCredentials(email, password);
        final String token = getToken();
        final String pushToken = getPushToken();
        subscribeAndTrack(new LoginRequest(token, pushToken,
            RequestParams.credentialsParams(email, password)), new LoginCallback());
      } else {
        view.showIncorrectCredentials();
      }
    }
  }

  private class LoginCallback extends ResponseSubscriber<ApiUser>
      implements AlertDialogListener {
    /**
     * Set in onSuccess before createSecurityDialog and toLocalUser use it.
     */
    private AccountTypeStrategy accountFactory;

    @Override
    public void onCancelled() {

    }

    @Override
    protected void onSuccess(ApiUser data) {
      super.onSuccess(data);
      logger.debug("LoginSubscriber: doOnSuccessfull: apiUser - " + data.toString());
      AccountType accountType = AccountType.fromString(data.getType());
      accountFactory = AccountFactory.create(accountType);
      LocalUser localUser = repository.getLocalUser(data.getUsername());
      // With no local user for this username, one is built and the security dialog finishes the
      // login. Otherwise the API data is saved and the retry dialog is shown with no listener.
      if (localUser == null) {
        DialogFragment dialog = createSecurityDialog(toLocalUser(data));
        view.showSecurityLevelDialog(dialog);
      } else {
        repository.saveApiUser(data, true);
        view.showRetry((AlertDialogListener) null);
      }
    }

    private DialogFragment createSecurityDialog(LocalUser user) {
      BaseSecurityLevelDialog dialog = accountFactory.createSecurityDialog();
      // The callback itself listens, so confirming the dialog lands in onResult below.
      dialog.setListener(this);
      dialog.setUser(user);
      return dialog;
    }

    private LocalUser toLocalUser(ApiUser apiUser) {
      LocalUser localUser = accountFactory.createUser(apiUser);
      localUser.setOwnEmail(pendingUser.getOwnEmail());
      localUser.setOwnPassword(pendingUser.getOwnPassword());
      return localUser;
    }

    @Override
    public void onNegativeAction() {
    }

    @Override
    public void onResult(Object data) {
      // Runs with the user returned by the security dialog. It is saved first, then its id, name
      // and task count go to the view before onLocalUserReady.
      LocalUser localUser = (LocalUser) data;
      logger.info("LoginSubscriber: onOkClicked: localUser - " + localUser);
      repository.saveLocalUser(localUser);

      setUserId(localUser.getU());
      view.showTitle(localUser.getName());
      view.showStatus(localUser.getTaskCount());
      view.getMainActivity().restartTimer(120000L);
      view.onLocalUserReady(localUser);
    }
  }
}
