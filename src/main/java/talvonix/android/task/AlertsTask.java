package talvonix.android.task;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;

/**
 * Gets alerts for one student. studentId is its own argument, while the filter is packed by
 * optionalUserParams.
 */
public class AlertsTask extends ApiTask {

    private String token;
    private String studentId;
    private String filter;

    public AlertsTask(String token, String studentId, String filter) {
        this.token = token;
        this.studentId = studentId;
        this.filter = filter;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getAlerts(token, studentId, RequestParams.optionalUserParams(filter));
    }
}
