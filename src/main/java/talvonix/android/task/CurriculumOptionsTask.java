package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.CurriculumOptions;

public class CurriculumOptionsTask extends ApiTask {

    private String token;
    private String subject;
    private String grade;

    /**
     * Takes the subject first and the token second, unlike the other tasks, which take the token
     * first; callers must keep this order.
     */
    public CurriculumOptionsTask(String subject, String token, String grade) {
        this.subject = subject;
        this.token = token;
        this.grade = grade;
    }

    @Override
    public Observable<Response<CurriculumOptions>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getCurriculum(token, RequestParams.newsParams(subject, grade));
    }
}
