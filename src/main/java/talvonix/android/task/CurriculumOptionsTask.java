package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.CurriculumOptions;

public class CurriculumOptionsTask extends ApiTask {

    private String token;
    private String u;
    private String modal;

    /**
     * Takes u first and the token second, unlike the other tasks, which take the token
     * first; callers must keep this order.
     */
    public CurriculumOptionsTask(String u, String token, String modal) {
        this.u = u;
        this.token = token;
        this.modal = modal;
    }

    @Override
    public Observable<Response<CurriculumOptions>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getCurriculum(token, RequestParams.newsParams(u, modal));
    }
}
