package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.UserTask;

/**
 * Fetches a user's tasks. u, the showCompleted flag and sf are packed by taskListParams, and
 * the response is a UserTask.
 */
public class UserTaskFetchTask extends ApiTask {

    private String token;
    private String u;
    private boolean showCompleted;
    private String sf;

    public UserTaskFetchTask(String token, String u, boolean showCompleted, String sf) {
        this.token = token;
        this.u = u;
        this.showCompleted = showCompleted;
        this.sf = sf;
    }

    @Override
    public Observable<Response<UserTask>> createCall() {
        return ApiClient.getRestApi().getUserTask(token, RequestParams.taskListParams(u, showCompleted, sf));
    }
}
