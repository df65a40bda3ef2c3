/*
 * Requests details for one user task. TaskBody.getBody() is read when createCall runs, and the
 * response wraps a UserTaskDetailed.
 */
package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.models.UserTaskDetailed;
import talvonix.android.api.request.TaskBody;

public class UserTaskDetailsTask extends ApiTask {

    private String token;
    private TaskBody body;

    public UserTaskDetailsTask(String token, TaskBody body) {
        this.token = token;
        this.body = body;
    }

    @Override
    public Observable<Response<UserTaskDetailed>> createCall() {
        return ApiClient.getRestApi().getUserTaskDetails(token, body.getBody());
    }
}
