/*
 * Zip function for LogoutAllRequest. It logs both logout response bodies, clears the stored
 * session and returns a new successful Response.
 */
package talvonix.android.task;

import retrofit2.Response;

import talvonix.android.api.models.SimpleResponse;
import talvonix.android.storage.SessionPrefs;

final class LogoutAllCombiner implements rx.functions.Func2 {
    private static final LogoutAllCombiner instance = new LogoutAllCombiner();

    private LogoutAllCombiner() {}

    public static rx.functions.Func2 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o, Object o2) {
        Response<SimpleResponse> response1 = (Response<SimpleResponse>) o;
        Response<SimpleResponse> response2 = (Response<SimpleResponse>) o2;
        ApiTask.log.info("LogoutAllUseCase: call: response1 - " + response1.body()
                + "; response2 - " + response2.body());
        // The session is cleared whatever status the two responses carry; the combiner does not
        // run if either call emits an error instead of a response.
        SessionPrefs.clearSession();

        SimpleResponse body = new SimpleResponse("all U's are invalid!");
        return Response.success(body);
    }
}
