/*
 * Posts the add-account banner request. body.getBody() is read when createCall runs, so it
 * reflects the RequestBanner at subscribe time, and the result is a list of banners.
 */
package talvonix.android.task;

import java.util.List;

import retrofit2.Response;
import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.models.Banner;
import talvonix.android.api.request.RequestBanner;

public class AddAccountBannerTask extends ApiTask {

    private RequestBanner body;
    private String token;

    public AddAccountBannerTask(String token, RequestBanner body) {
        this.token = token;
        this.body = body;
    }

    @Override
    public Observable<Response<List<Banner>>> createCall() {
        return ApiClient.getRestApi().addAccountBanner(token, body.getBody());
    }
}
