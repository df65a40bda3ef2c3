package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;

/**
 * Posts a subject and grade through keyParams in that order. Both are plain strings, so swapped
 * arguments still compile.
 */
public class CurriculumTask extends ApiTask {

    private String token;
    private String subject;
    private String grade;

    public CurriculumTask(String token, String subject, String grade) {
        this.token = token;
        this.subject = subject;
        this.grade = grade;
    }

    @Override
    public Observable<Response<SimpleResponse>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.curriculum(token, RequestParams.keyParams(subject, grade));
    }
}
