/*
 * Logs out the user and the selected student in parallel by zipping two LogoutRequest calls, whose
 * results LogoutAllCombiner merges.
 */
package talvonix.android.task;

import retrofit2.Response;

import talvonix.android.api.models.SimpleResponse;
import talvonix.android.storage.models.InternalStudent;

/**
 * Logs out both the user's and the student's U.
 */
public class LogoutAllRequest extends ApiTask {
    private String token;
    private String userId;
    private InternalStudent student;

    public LogoutAllRequest(String token, String userId, InternalStudent student) {
        this.token = token;
        this.userId = userId;
        this.student = student;
    }

    @Override
    public rx.Observable<Response<SimpleResponse>> createCall() {
        // Without a student the U is empty, so the second LogoutRequest answers locally with a
        // success and sends nothing. zip still waits for both calls.
        String studentU = student != null ? student.getU() : "";
        return rx.Observable.zip(new LogoutRequest(token, userId).createCall(),
                new LogoutRequest(token, studentU).createCall(), LogoutAllCombiner.getInstance());
    }
}
