package talvonix.android.task;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.models.Essentials;

/**
 * Combines the guid and the country lookup into one Essentials response. pushToken is what GuidTask
 * receives as its token.
 */
public class EssentialsTask extends ApiTask {

    private String pushToken;

    public EssentialsTask(String pushToken) {
        this.pushToken = pushToken;
    }

    @Override
    public Observable<Response<Essentials>> createCall() {
        return Observable.zip(
                new GuidTask(pushToken).createCall(),
                new LocationRequest().createCall(),
                EssentialsZipper.getInstance());
    }
}
