/*
 * Sends an AddClassBody with the token to the addClass endpoint. The raw Observable type leaves
 * the response type to the subscriber.
 */
package talvonix.android.task;

import rx.Observable;

import talvonix.android.api.ApiClient;
import talvonix.android.api.request.AddClassBody;

public class AddClassTask extends ApiTask {

    private String token;
    private AddClassBody body;

    public AddClassTask(String token, AddClassBody body) {
        this.token = token;
        this.body = body;
    }

    @Override
    public Observable createCall() {
        return ApiClient.getRestApi().addClass(token, body);
    }
}
