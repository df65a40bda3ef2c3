package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;

/**
 * Records a result for one activity. The push token is its own argument of the call, while u
 * and activityId are packed by activityParams.
 */
public class SetResultTask extends ApiTask {

    private String token;
    private String pushToken;
    private String u;
    private String activityId;

    public SetResultTask(String token, String pushToken, String u, String activityId) {
        this.token = token;
        this.pushToken = pushToken;
        this.u = u;
        this.activityId = activityId;
    }

    @Override
    public Observable<Response<SimpleResponse>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.setResult(token, pushToken, RequestParams.activityParams(u, activityId));
    }
}
