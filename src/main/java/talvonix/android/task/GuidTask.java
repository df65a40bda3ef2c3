package talvonix.android.task;

import android.text.TextUtils;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.Guid;
import talvonix.android.storage.SessionPrefs;

public class GuidTask extends ApiTask {

    private String token;

    /**
     * When built by EssentialsTask, this token is the push token.
     */
    public GuidTask(String token) {
        this.token = token;
    }

    // a stored guid is reused, otherwise a new one is requested
    @Override
    public Observable<Response<Guid>> createCall() {
        final String guid = SessionPrefs.getPref("guid_key");
        Observable<Response<Guid>> call;
        // Null and an empty stored value both count as missing and trigger a request.
        if (TextUtils.isEmpty(guid)) {
            call = ApiClient.getRestApi().getGuid(token, RequestParams.deviceInfoParams());
        } else {
            Response<Guid> guidResp = Response.success(new Guid(guid));
            // The cached path makes no network call but returns the same Response shape.
            call = Observable.just(guidResp);
        }
        return call;
    }
}
