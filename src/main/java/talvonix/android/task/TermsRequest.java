/*
 * Fetches the terms and conditions through the REST API, passing only the token.
 */
package talvonix.android.task;

import talvonix.android.api.ApiClient;

public class TermsRequest extends ApiTask {
    private String token;

    public TermsRequest(String token) {
        this.token = token;
    }

    @Override
    public rx.Observable createCall() {
        return ApiClient.getRestApi().getTermsAndConditions(token);
    }
}
