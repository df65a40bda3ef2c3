package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;

/**
 * Posts a key and u through keyParams in that order. Both are plain strings, so swapped
 * arguments still compile.
 */
public class CurriculumTask extends ApiTask {

    private String token;
    private String key;
    private String u;

    public CurriculumTask(String token, String key, String u) {
        this.token = token;
        this.key = key;
        this.u = u;
    }

    @Override
    public Observable<Response<SimpleResponse>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.curriculum(token, RequestParams.keyParams(key, u));
    }
}
