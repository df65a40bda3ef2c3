package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;

/**
 * Records a score and comment for one result id. resultId is its own argument of the call, while
 * score and comment are packed by activityParams.
 */
public class SetResultTask extends ApiTask {

    private String token;
    private String resultId;
    private String score;
    private String comment;

    public SetResultTask(String token, String resultId, String score, String comment) {
        this.token = token;
        this.resultId = resultId;
        this.score = score;
        this.comment = comment;
    }

    @Override
    public Observable<Response<SimpleResponse>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.setResult(token, resultId, RequestParams.activityParams(score, comment));
    }
}
