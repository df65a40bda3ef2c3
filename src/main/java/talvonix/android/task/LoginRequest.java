package talvonix.android.task;

import java.util.HashMap;

import talvonix.android.api.ApiClient;

public class LoginRequest extends ApiTask {
    private String token;
    private String username;
    private HashMap<String, String> headers;

    public LoginRequest(String token, String username, HashMap<String, String> headers) {
        this.token = token;
        this.username = username;
        this.headers = headers;
    }

    /**
     * The headers map is handed to the login call as given; the username travels separately.
     */
    @Override
    public rx.Observable createCall() {
        return ApiClient.getRestApi().login(token, username, headers);
    }
}
