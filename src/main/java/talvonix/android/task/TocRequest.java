package talvonix.android.task;

import retrofit2.Response;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.Toc;

public class TocRequest extends ApiTask {
    private String appVersion,
            platform,
            osVersion,
            token;

    /**
     * Argument order here differs from the field list; all four are Strings, so a swapped argument
     * still compiles.
     */
    public TocRequest(String token, String platform, String osVersion, String appVersion) {
        this.token = token;
        this.platform = platform;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
    }

    @Override
    public rx.Observable<Response<Toc>> createCall() {
        return ApiClient.getRestApi().getToc(token, RequestParams.tocParams(platform, osVersion, appVersion));
    }
}
