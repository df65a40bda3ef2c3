/*
 * A login view that also hears about successful add-task requests, along with the button that
 * started each one.
 */
package talvonix.android.fragments.tasks.addtask;

import android.widget.CompoundButton;

import talvonix.android.api.models.AddTaskResponse;
import talvonix.android.fragments.login2.LoginView;

public interface AddTaskView extends LoginView {
    void onTaskAdded(CompoundButton button, AddTaskResponse response);
}
