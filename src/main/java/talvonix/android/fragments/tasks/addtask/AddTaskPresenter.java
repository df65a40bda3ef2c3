/*
 * When online, shows progress and sends an add-task request with the token from LoginPresenter,
 * then hands the response and the originating button back to the view.
 */
package talvonix.android.fragments.tasks.addtask;

import android.widget.CompoundButton;

import talvonix.android.api.models.AddTaskResponse;
import talvonix.android.api.request.AddTaskBody;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.AddTaskTask;

public class AddTaskPresenter extends LoginPresenter {
    private AddTaskView view;

    public AddTaskPresenter(AddTaskView view) {
        super(view);
        this.view = view;
    }

    public void addTask(CompoundButton button, AddTaskBody request) {
        if (checkConnectivity(view.getContext())) {
            getView().refresh();
            subscribeAndTrack(new AddTaskTask(getToken(), request), new AddTaskSubscriber(button));
        }
    }

    private class AddTaskSubscriber extends ConnectivityPresenter.ResponseSubscriber<AddTaskResponse> {

        /**
         * Only carried back to onTaskAdded; it may be null, as when a set task is removed from the
         * parent list.
         */
        private CompoundButton button;

        public AddTaskSubscriber(CompoundButton button) {
            this.button = button;
        }

        @Override
        protected void onSuccess(AddTaskResponse result) {
            // Base success handling runs before the view is told.
            super.onSuccess(result);
            logger.info("AddTaskSubscriber: doOnSuccessfull: addTaskResponse - " + result);
            view.onTaskAdded(button, result);
        }
    }
}
