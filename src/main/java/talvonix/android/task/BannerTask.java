/*
 * Picks one of two banner endpoints by the lock-call path carried in the RequestBanner. Both
 * Observables are built in the constructor, so body.getBody() is read there, and createCall only
 * looks up body.getLockCall() in the map.
 */
package talvonix.android.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;
import talvonix.android.api.models.Banner;
import talvonix.android.api.request.RequestBanner;

public class BannerTask extends ApiTask {

    private String token;
    private RequestBanner body;
    private Map<String, Observable> callsByPath;

    public BannerTask(String token, RequestBanner body) {
        this.token = token;
        this.body = body;
        buildCalls();
    }

    private void buildCalls() {
        callsByPath = new HashMap<>();
        RestApi api = ApiClient.getRestApi();
        // Keys must match getLockCall() exactly. For example, "/app/upgrade-banner" selects
        // upgradeBanner, and any other string falls through to the fallback in createCall.
        callsByPath.put("/app/upgrade-banner", api.upgradeBanner(token, body.getBody()));
        callsByPath.put("/app/add-account-banner", api.addAccountBanner(token, body.getBody()));
    }

    @Override
    public Observable<Response<List<Banner>>> createCall() {
        Observable call = callsByPath.get(body.getLockCall());
        // unknown lock call: answer with a single empty banner
        if (call == null) {
            call = Observable.just(Response.success(Collections.<Banner>singletonList(null)));
        }
        return call;
    }
}
