/*
 * Creates a task on the server from an AddTaskBody and the token. Subscribers receive a Response
 * wrapping AddTaskResponse through ApiTask.subscribe.
 */
package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.models.AddTaskResponse;
import talvonix.android.api.request.AddTaskBody;

public class AddTaskTask extends ApiTask {

    private String token;
    private AddTaskBody body;

    public AddTaskTask(String token, AddTaskBody body) {
        this.token = token;
        this.body = body;
    }

    @Override
    public Observable<Response<AddTaskResponse>> createCall() {
        return ApiClient.getRestApi()
                .addTask(token, body);
    }
}
