/*
 * Fetches news by sending the token and the caller's params map. The map is held, not copied, so
 * changes made before subscribe are sent.
 */
package talvonix.android.task;

import java.util.Map;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.ApiClient.RestApi;

public class NewsTask extends ApiTask {

    private String token;
    private Map<String, Object> params;

    public NewsTask(String token, Map<String, Object> params) {
        this.token = token;
        this.params = params;
    }

    @Override
    public Observable createCall() {
        RestApi restApi = ApiClient.getRestApi();
        return restApi.getNews(token, params);
    }
}
