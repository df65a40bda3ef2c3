package talvonix.android.task;

import java.util.HashMap;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;

/**
 * Logs in as the student in params. The params map is held rather than copied, so changes before
 * subscribe reach the request.
 */
public class SuLoginTask extends ApiTask {

    private String token;
    private String pushToken;
    private HashMap<String, String> params;

    public SuLoginTask(String token, String pushToken, HashMap<String, String> params) {
        this.token = token;
        this.pushToken = pushToken;
        this.params = params;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.suLogin(token, pushToken, params);
    }
}
