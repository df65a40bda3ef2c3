package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.Outcomes;

/**
 * Fetches all outcomes. The three strings go to outcomeParams as outcomeKey, u and sf, so
 * swapped arguments still compile.
 */
public class AllOutcomeTask extends ApiTask {

    private String token;
    private String outcomeKey;
    private String u;
    private String sf;

    public AllOutcomeTask(String token, String outcomeKey, String u, String sf) {
        this.token = token;
        this.outcomeKey = outcomeKey;
        this.u = u;
        this.sf = sf;
    }

    @Override
    public Observable<Response<Outcomes>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getAllOutcome(token, RequestParams.outcomeParams(outcomeKey, u, sf));
    }
}
