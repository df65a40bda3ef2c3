package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.UserTask;

/**
 * Fetches a user task. The id, the details flag and the filter are packed by taskListParams, and
 * the response is a UserTask.
 */
public class UserTaskFetchTask extends ApiTask {

    private String token;
    private String taskId;
    private boolean includeDetails;
    private String filter;

    public UserTaskFetchTask(String token, String taskId, boolean includeDetails, String filter) {
        this.token = token;
        this.taskId = taskId;
        this.includeDetails = includeDetails;
        this.filter = filter;
    }

    @Override
    public Observable<Response<UserTask>> createCall() {
        return ApiClient.getRestApi().getUserTask(token, RequestParams.taskListParams(taskId, includeDetails, filter));
    }
}
