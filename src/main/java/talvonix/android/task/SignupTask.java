package talvonix.android.task;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.request.SignUpUserInfo;

/**
 * Signs up the user in signUpInfo. The body is built from it only when the call is created at
 * subscribe time, so earlier changes to it are included.
 */
public class SignupTask extends ApiTask {

    private String token;
    private String pushToken;
    private SignUpUserInfo signUpInfo;

    public SignupTask(String token, String pushToken, SignUpUserInfo signUpInfo) {
        this.token = token;
        this.pushToken = pushToken;
        this.signUpInfo = signUpInfo;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.signup(token, pushToken, signUpInfo.createBody());
    }
}
