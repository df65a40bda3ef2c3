package talvonix.android.task;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;

/**
 * Fetches grades for one student, whose id is the only value passed through countryParams.
 */
public class GradesTask extends ApiTask {

    private String token;
    private String studentId;

    public GradesTask(String token, String studentId) {
        this.token = token;
        this.studentId = studentId;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getGrades(token, RequestParams.countryParams(studentId));
    }
}
