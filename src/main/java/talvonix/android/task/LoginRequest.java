package talvonix.android.task;

import java.util.HashMap;

import talvonix.android.api.ApiClient;

public class LoginRequest extends ApiTask {
    private String token;
    private String pushToken;
    private HashMap<String, String> credentials;

    public LoginRequest(String token, String pushToken, HashMap<String, String> credentials) {
        this.token = token;
        this.pushToken = pushToken;
        this.credentials = credentials;
    }

    /**
     * The credentials map is handed to the login call as given; the push token travels separately.
     */
    @Override
    public rx.Observable createCall() {
        return ApiClient.getRestApi().login(token, pushToken, credentials);
    }
}
