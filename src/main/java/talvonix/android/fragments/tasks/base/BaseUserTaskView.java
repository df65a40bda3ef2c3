/*
 * Adds showUserTask to LoginView for screens that show a fetched UserTask.
 */
package talvonix.android.fragments.tasks.base;

import talvonix.android.api.models.UserTask;
import talvonix.android.fragments.login2.LoginView;

public interface BaseUserTaskView extends LoginView {
  void showUserTask(UserTask userTask);
}
