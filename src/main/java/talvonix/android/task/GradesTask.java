package talvonix.android.task;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;

/**
 * Fetches grades for one country, whose code is the only value passed through countryParams.
 */
public class GradesTask extends ApiTask {

    private String token;
    private String countryCode;

    public GradesTask(String token, String countryCode) {
        this.token = token;
        this.countryCode = countryCode;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getGrades(token, RequestParams.countryParams(countryCode));
    }
}
