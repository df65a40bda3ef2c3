/*
 * Sends the caller's params map with the token to the forgot endpoint. The map is held, not
 * copied, so changes made before subscribe are sent.
 */
package talvonix.android.task;

import java.util.HashMap;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;

public class ForgotPasswordTask extends ApiTask {

    private HashMap<String, String> params;
    private String token;

    public ForgotPasswordTask(String token, HashMap<String, String> params) {
        this.token = token;
        this.params = params;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.forgot(token, params);
    }
}
