package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.models.Essentials;

/**
 * Combines the guid and the country lookup into one Essentials response. deviceId is what GuidTask
 * receives as its token.
 */
public class EssentialsTask extends ApiTask {

    private String deviceId;

    public EssentialsTask(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Observable<Response<Essentials>> createCall() {
        return Observable.zip(
                new GuidTask(deviceId).createCall(),
                new LocationRequest().createCall(),
                EssentialsZipper.getInstance());
    }
}
