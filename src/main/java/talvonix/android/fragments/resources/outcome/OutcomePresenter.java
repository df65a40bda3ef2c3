package talvonix.android.fragments.resources.outcome;

import talvonix.android.api.models.Outcomes;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.AllOutcomeTask;

public class OutcomePresenter extends LoginPresenter {

  private OutcomeView view;

  public OutcomePresenter(final OutcomeView view) {
    super(view);
    this.view = view;
  }

  /**
   * Fetches outcomes for catalogueKey, the active user key from getActiveUserKey() and topicKey.
   * Nothing is sent when checkConnectivity fails.
   */
  public void loadOutcomes(final String catalogueKey, final String topicKey) {
    if (checkConnectivity(getView().getContext())) {
      view.refresh();
      subscribeAndTrack(
          new AllOutcomeTask(getToken(), catalogueKey, getActiveUserKey(), topicKey),
          new OutcomeSubscriber());
    }
  }

  @Override public void onReconnected() {
    // A reconnect calls reload, which calls loadOutcomes again.
    view.reload();
  }

  private class OutcomeSubscriber
      extends ConnectivityPresenter.ResponseSubscriber<Outcomes> {
    @Override
    protected void onSuccess(final Outcomes value) {
      // The base handling runs before the view is updated.
      super.onSuccess(value);
      logger.debug("OutcomeSubscriber: doOnSuccessfull: allOutcome - " + value);
      view.showOutcomes(value);
    }
  }
}
