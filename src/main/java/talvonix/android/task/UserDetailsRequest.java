/*
 * Fetches one user's details by sending the given GetUserBody with the token; the result is a
 * Response carrying an ApiUser.
 */
package talvonix.android.task;

import retrofit2.Response;

import talvonix.android.api.ApiClient;
import talvonix.android.api.models.ApiUser;
import talvonix.android.api.request.GetUserBody;

public class UserDetailsRequest extends ApiTask {
    private String token;
    private GetUserBody userRequest;

    public UserDetailsRequest(String token, GetUserBody userRequest) {
        this.token = token;
        this.userRequest = userRequest;
    }

    @Override
    public rx.Observable<Response<ApiUser>> createCall() {
        return ApiClient.getRestApi().getUserDetails(token, userRequest);
    }
}
