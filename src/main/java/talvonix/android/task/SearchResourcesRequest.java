/*
 * Wraps the resource search API call: the query becomes search parameters, and the result comes
 * back as a Response carrying a ResourcesSearchResult.
 */
package talvonix.android.task;

import retrofit2.Response;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.ResourcesSearchResult;

public class SearchResourcesRequest extends ApiTask {
    private String query;
    private String token;

    public SearchResourcesRequest(String token, String query) {
        this.token = token;
        this.query = query;
    }

    @Override
    public rx.Observable<Response<ResourcesSearchResult>> createCall() {
        return ApiClient.getRestApi().searchResources(token, RequestParams.searchParams(query));
    }
}
