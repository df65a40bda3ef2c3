/*
 * View contract for the single-task screen: show one detailed task or reload it.
 */
package talvonix.android.fragments.tasks.particular;

import talvonix.android.api.models.UserTaskDetailed;
import talvonix.android.fragments.login2.LoginView;

public interface ParticularTaskView extends LoginView {

    void showTaskDetail(UserTaskDetailed task);
    void reload();

}
