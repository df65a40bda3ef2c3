package talvonix.android.fragments.tasks.base;

import android.text.TextUtils;

import talvonix.android.api.models.UserTask;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.UserTaskFetchTask;

public class BaseUserTaskPresenter extends LoginPresenter {

  private BaseUserTaskView view;
  private String overrideU;

  public BaseUserTaskPresenter(BaseUserTaskView view) {
    super(view);
    this.view = view;
  }

  /**
   * Offline, this does nothing: no refresh and no fetch.
   */
  public void fetchUserTask(String u, boolean showCompleted, String sf) {
    if (checkConnectivity(getView().getContext())) {
      view.refresh();
      // Must be set before getActiveUserKey() is called on the next line, so the fetch uses this u.
      overrideU = u;
      subscribeAndTrack(new UserTaskFetchTask(getToken(), getActiveUserKey(), showCompleted, sf), new TasksSubscriber());
    }
  }

  /**
   * A null or empty override falls back to the active user's key. For example, a u of "" gives
   * super.getActiveUserKey().
   */
  @Override public String getActiveUserKey() {
    return TextUtils.isEmpty(overrideU) ? super.getActiveUserKey() : overrideU;
  }

  private class TasksSubscriber extends ResponseSubscriber<UserTask> {

    @Override protected void onSuccess(UserTask userTask) {
      super.onSuccess(userTask);
      // A null response is ignored and the view is left untouched.
      if (userTask != null) {
        logger.debug("TasksSubscriber: doOnSuccessfull: userTask - " + userTask.toString());
        view.showStatus(userTask.getTaskCount());
        view.showUserTask(userTask);
      }
    }
  }
}
