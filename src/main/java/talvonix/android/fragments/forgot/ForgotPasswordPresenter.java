/*
 * Validates and sends a password-reset request for the forgot-password screen.
 * requestPasswordReset stops when checkConnectivity fails and reports an empty email through the
 * view. Otherwise it subscribes a ForgotPasswordTask, and on success the response's message
 * reaches the view through showResetMessage.
 */
package talvonix.android.fragments.forgot;

import android.text.TextUtils;

import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.ForgotPasswordTask;

public class ForgotPasswordPresenter extends LoginPresenter {

  private ForgotPasswordView view;

  public ForgotPasswordPresenter(ForgotPasswordView view) {
    super(view);
    this.view = view;
  }

  private boolean isValidEmail(String target) {
    // Only emptiness is checked: null and "" fail, and any non-empty text passes.
    return !TextUtils.isEmpty(target);
  }

  @Override
  public void onReconnected() {

  }

  public void requestPasswordReset(String email) {
    if (checkConnectivity(view.getContext())) {
      if (isValidEmail(email)) {
        view.refresh();
        String token = getToken();
        subscribeAndTrack(new ForgotPasswordTask(token, RequestParams.emailParams(email)),
            new ResetCallback());
      } else {
        view.showEmailError();
      }
    }
  }

  private class ResetCallback extends ResponseSubscriber<SimpleResponse> {

    @Override
    protected void onSuccess(SimpleResponse svg) {
      super.onSuccess(svg);
      view.showResetMessage(svg.getMsg());
    }
  }
}
