package talvonix.android.task;

import java.util.HashMap;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;

/**
 * Logs in as the given username. The params map is held rather than copied, so changes before
 * subscribe reach the request.
 */
public class SuLoginTask extends ApiTask {

    private String token;
    private String username;
    private HashMap<String, String> params;

    public SuLoginTask(String token, String username, HashMap<String, String> params) {
        this.token = token;
        this.username = username;
        this.params = params;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.suLogin(token, username, params);
    }
}
