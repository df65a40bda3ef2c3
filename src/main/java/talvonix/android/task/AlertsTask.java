package talvonix.android.task;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;

/**
 * Gets the alerts for a push token. The token is its own argument of the call, while u is packed
 * by optionalUserParams.
 */
public class AlertsTask extends ApiTask {

    private String token;
    private String pushToken;
    private String u;

    public AlertsTask(String token, String pushToken, String u) {
        this.token = token;
        this.pushToken = pushToken;
        this.u = u;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getAlerts(token, pushToken, RequestParams.optionalUserParams(u));
    }
}
