/*
 * Reports the platform, device model, OS version and app version to the setUpgrade endpoint,
 * packed by subscriptionParams in that order. All four are plain strings, so arguments passed in
 * the wrong order still compile.
 */
package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;

public class SetUpgradeTask extends ApiTask {

    private String token;
    private String platform;
    private String deviceModel;
    private String osVersion;
    private String appVersion;

    public SetUpgradeTask(String token, String platform, String deviceModel, String osVersion, String appVersion) {
        this.token = token;
        this.platform = platform;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    @Override
    public Observable<Response<SimpleResponse>> createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.setUpgrade(token, RequestParams.subscriptionParams(platform, deviceModel, osVersion, appVersion));
    }
}
