/*
 * Loads one task's details for TaskDetailsFragment through ParticularTaskView. loadTask checks
 * connectivity, then tracks a UserTaskDetailsTask whose result goes to TaskInfoSubscriber and then
 * to showTaskDetail. After a reconnect, view.reload starts the same path again.
 */
package talvonix.android.fragments.tasks.particular;

import talvonix.android.api.models.UserTaskDetailed;
import talvonix.android.api.request.TaskBody;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.UserTaskDetailsTask;

public class TaskDetailsPresenter extends LoginPresenter {
  private ParticularTaskView view;

  public TaskDetailsPresenter(ParticularTaskView view) {
    super(view);
    this.view = view;
  }

  public void loadTask(TaskBody taskBody) {
    if (checkConnectivity(getView().getContext())) {
      // Offline, the view is not refreshed and no request is made.
      view.refresh();
      subscribeAndTrack(new UserTaskDetailsTask(getToken(), taskBody), new TaskInfoSubscriber());
    }
  }

  /**
   * After a reconnect, reload goes through loadTask with the fragment's current taskBody.
   */
  @Override public void onReconnected() {
    view.reload();
  }

  private class TaskInfoSubscriber extends ResponseSubscriber<UserTaskDetailed> {

    @Override protected void onSuccess(UserTaskDetailed details) {
      // The base handling runs first. A null result is then ignored, so the view keeps its current
      // contents.
      super.onSuccess(details);
      if (details != null) {
        logger.debug("TaskInfoSubscriber: doOnSuccessfull: userTaskDetailed - " + details.toString());
        view.showTaskDetail(details);
      }
    }
  }
}
