package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.Outcomes;

/**
 * Fetches all outcomes. The three strings go to outcomeParams as subject, classId and grade, so
 * swapped arguments still compile.
 */
public class AllOutcomeTask extends ApiTask {

    private String token;
    private String subject;
    private String classId;
    private String grade;

    public AllOutcomeTask(String token, String subject, String classId, String grade) {
        this.token = token;
        this.subject = subject;
        this.classId = classId;
        this.grade = grade;
    }

    @Override
    public Observable<Response<Outcomes>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getAllOutcome(token, RequestParams.outcomeParams(subject, classId, grade));
    }
}
