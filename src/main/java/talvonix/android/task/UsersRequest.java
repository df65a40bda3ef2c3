/*
 * Calls the getUsers API with the token and a GetUsersBody. The return type is a raw Observable,
 * so callers cast what it emits.
 */
package talvonix.android.task;

import talvonix.android.api.ApiClient;
import talvonix.android.api.request.GetUsersBody;

public class UsersRequest extends ApiTask {
    private String token;
    private GetUsersBody usersRequest;

    public UsersRequest(String token, GetUsersBody usersRequest) {
        this.token = token;
        this.usersRequest = usersRequest;
    }

    @Override
    public rx.Observable createCall() {
        return ApiClient.getRestApi().getUsers(token, usersRequest);
    }
}
