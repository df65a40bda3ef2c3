/*
 * Runs REST tasks against SchoolServer, which is started before each test, with SessionPrefs
 * initialised for the tasks that store values. run subscribes a Result to the task and pumps the
 * paused main looper until a callback sets done, within a deadline. Result records whichever of
 * onSuccess, onFailure or onError came, so tests assert on its fields. One test instead calls
 * EssentialsZipper and onResponse directly with hand-built Retrofit responses to reach the failure
 * paths.
 */
package talvonix.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.ResponseBody;
import retrofit2.Response;
import schoolserver.SchoolServer;
import talvonix.android.api.RequestParams;
import talvonix.android.api.models.ApiParent;
import talvonix.android.api.models.ApiUser;
import talvonix.android.api.models.Essentials;
import talvonix.android.api.models.IpApiResponse;
import talvonix.android.storage.SessionPrefs;

/**
 * REST tasks against the school server's stand-in, through ApiTask and DefaultApiSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {

    @Before
    public void setUp() {
        SchoolServer.start();
        SessionPrefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginWithRightPasswordReachesOnSuccessWithTheAccount() {
        Result<ApiUser> result = run(new LoginRequest("", "device-1",
                RequestParams.credentialsParams("parent@home.example", "parent123")));

        assertNull(result.failure);
        assertTrue(result.success instanceof ApiParent);
        // A parent's login answer is parsed as ApiParent with its key and two students.
        assertEquals("p1", result.success.getU());
        assertEquals(2, ((ApiParent) result.success).getStudents().size());
    }

    @Test
    public void loginWithWrongPasswordReachesOnFailureWithServerMessage() {
        Result<ApiUser> result = run(new LoginRequest("", "device-1",
                RequestParams.credentialsParams("parent@home.example", "wrong")));

        assertNull(result.success);
        // A rejected login reaches onFailure with the server's message and leaves success null.
        assertEquals("Wrong password", result.failure);
    }

    @Test
    public void essentialsStoreGuidAndCountry() {
        // Both prefs are blanked first, so the assertions below prove that the task wrote them.
        SessionPrefs.setPref("guid_key", "");
        SessionPrefs.setPref("country_code_key", "");

        Result<Essentials> result = run(new EssentialsTask("device-1"));

        assertTrue(result.success.getGuid().length() > 0);
        assertEquals(result.success.getGuid(), SessionPrefs.getPref("guid_key"));
        // The country code comes from the IP look-up answer and is stored under country_code_key.
        assertEquals("GB", SessionPrefs.getPref("country_code_key"));
    }

    /** A failed guid look-up and an error code with an empty body each end in onFailure; no guid is kept. */
    @Test
    public void failedAnswersReachOnFailure() {
        SessionPrefs.setPref("guid_key", "");
        Result<Essentials> essentials = new Result<>();
        // The zipper is called with an error guid answer and a successful IP answer. Its result is
        // fed to onResponse, which turns the body's msg into the failure text. The cast is needed
        // because call's declared return type is not this Response type.
        essentials.onResponse((Response<Essentials>) EssentialsZipper.getInstance().call(
                Response.error(503, ResponseBody.create(null, "{\"msg\":\"Try later\"}")),
                Response.success(new IpApiResponse("GB"))));
        assertEquals("Try later", essentials.failure);
        assertEquals("", SessionPrefs.getPref("guid_key"));

        Result<ApiUser> empty = new Result<>();
        // A 500 with an empty body still ends the exchange but yields no success; its failure text
        // is not checked.
        empty.onResponse(Response.error(500, ResponseBody.create(null, "")));
        assertTrue(empty.done);
        assertNull(empty.success);
    }

    /** Runs the task as the app does and idles the paused main looper until a callback came. */
    private static <T> Result<T> run(ApiTask task) {
        Result<T> result = new Result<>();
        task.subscribe(result);
        // The deadline is 15 seconds of wall time, checked on each pass.
        long end = System.currentTimeMillis() + 15000;
        while (!result.done && System.currentTimeMillis() < end) {
            // Callbacks are posted to the main looper, which Robolectric keeps paused, so it must
            // be idled for them to run. The short sleep lets background network work progress
            // between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // An onError is rethrown as an assertion, so transport or parsing errors fail the test
        // instead of looking like a result.
        if (result.error != null) {
            throw new AssertionError(result.error);
        }
        // If the deadline passed with no callback, the test fails here with no callback.
        assertTrue("no callback", result.done);
        return result;
    }

    /**
     * Subclasses DefaultApiSubscriber so the success and failure paths are the ones the app uses,
     * and records which one was taken.
     */
    private static class Result<T> extends DefaultApiSubscriber<T> {
        /**
         * volatile, so the polling loop sees a write made on whichever thread runs the callback.
         */
        volatile boolean done;
        T success;
        String failure;
        Throwable error;

        @Override
        protected void onSuccess(T body) {
            success = body;
            done = true;
        }

        @Override
        protected void onFailure(String message) {
            failure = message;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            // onError is public, unlike the two protected hooks, and is recorded rather than
            // thrown so that run can report it.
            error = e;
            done = true;
        }
    }
}
