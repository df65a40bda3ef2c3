/*
 * Requests a Toc from the REST API, packing the key, u and sf strings into request parameters.
 */
package talvonix.android.task;

import retrofit2.Response;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.Toc;

public class TocRequest extends ApiTask {
    private String sf,
            tocKey,
            u,
            token;

    /**
     * The constructor takes token first, then tocKey, u and sf, the same order in which tocParams
     * receives them.
     */
    public TocRequest(String token, String tocKey, String u, String sf) {
        this.token = token;
        this.tocKey = tocKey;
        this.u = u;
        this.sf = sf;
    }

    @Override
    public rx.Observable<Response<Toc>> createCall() {
        return ApiClient.getRestApi().getToc(token, RequestParams.tocParams(tocKey, u, sf));
    }
}
