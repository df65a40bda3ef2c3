/*
 * Wraps the logout API call for a single user U.
 */
package talvonix.android.task;

import android.text.TextUtils;

import retrofit2.Response;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.SimpleResponse;

/**
 * Logout from single account.
 */
public class LogoutRequest extends ApiTask {
    private String token;
    private String userId;

    public LogoutRequest(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    @Override
    public rx.Observable<Response<SimpleResponse>> createCall() {
        // A null or empty U sends no request and yields an immediate successful Response, which
        // lets LogoutAllRequest zip over a missing student.
        if (TextUtils.isEmpty(userId)) {
            return rx.Observable.just(Response.success(new SimpleResponse("userU is null")));
        }
        return ApiClient.getRestApi().logout(token, RequestParams.userOnlyParams(userId));
    }
}
