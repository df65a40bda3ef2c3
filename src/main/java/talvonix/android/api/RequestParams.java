/*
 * Builds the request body maps that callers hand to ApiClient.RestApi, one factory per body shape.
 * Most factories start from userOnlyParams and add keys, so nearly every body carries the u entry.
 * userParams adds sf on top of that, and taskListParams widens the result to Object values. Every
 * call returns a new mutable HashMap, which the caller may extend before sending.
 */
package talvonix.android.api;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request bodies of the REST calls as key/value maps. The keys name the data the callers pass;
 * Gson leaves out null values.
 */
public final class RequestParams {

    private RequestParams() {
    }

    /**
     * Describes the device with a fixed platform value plus the model and release strings from
     * android.os.Build, read at call time.
     */
    public static HashMap<String, String> deviceInfoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        return params;
    }

    public static HashMap<String, String> credentialsParams(String login, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        return params;
    }

    /**
     * Result keys are u and studentId.
     */
    public static HashMap<String, String> studentParams(String u, String studentId) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("studentId", studentId);
        return params;
    }

    public static HashMap<String, String> emailParams(String email) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }

    public static HashMap<String, String> userOnlyParams(String u) {
        HashMap<String, String> params = new HashMap<>();
        params.put("u", u);
        return params;
    }

    /**
     * TextUtils.isEmpty is true for null and for zero-length text; in that case the body has no u
     * key at all. For a u of abc the result is {u=abc}.
     */
    public static HashMap<String, String> optionalUserParams(String u) {
        return TextUtils.isEmpty(u) ? new HashMap<>() : userOnlyParams(u);
    }

    /**
     * For example, outcomeParams(k, a, b) gives {u=a, sf=b, outcomeKey=k}.
     */
    public static HashMap<String, String> outcomeParams(String outcomeKey, String u, String sf) {
        HashMap<String, String> params = userParams(u, sf);
        params.put("outcomeKey", outcomeKey);
        return params;
    }

    public static HashMap<String, String> newsParams(String u, String modal) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("modal", modal);
        return params;
    }

    /**
     * Result keys are u and key, as with activityParams, which adds activityId instead.
     */
    public static HashMap<String, String> keyParams(String key, String u) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("key", key);
        return params;
    }

    public static HashMap<String, String> countryParams(String country) {
        HashMap<String, String> params = new HashMap<>();
        params.put("country", country);
        return params;
    }

    public static HashMap<String, String> purchaseParams(String u, String monthlyToken, String yearlyToken) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("monthlyToken", monthlyToken);
        params.put("yearlyToken", yearlyToken);
        return params;
    }

    public static HashMap<String, String> searchParams(String query) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        return params;
    }

    public static HashMap<String, String> activityParams(String u, String activityId) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("activityId", activityId);
        return params;
    }

    public static HashMap<String, String> subscriptionParams(String u, String purchaseToken, String orderId,
                                                             String email) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("purchaseToken", purchaseToken);
        params.put("orderId", orderId);
        params.put("email", email);
        return params;
    }

    /**
     * Same shape as outcomeParams, with tocKey in place of outcomeKey.
     */
    public static HashMap<String, String> tocParams(String tocKey, String u, String sf) {
        HashMap<String, String> params = userParams(u, sf);
        params.put("tocKey", tocKey);
        return params;
    }

    /**
     * Copies the string map into an Object map so that showCompleted is serialised as a JSON
     * boolean, not text. For example, taskListParams(a, true, b) gives {u=a, sf=b,
     * showCompleted=true}.
     */
    public static HashMap<String, Object> taskListParams(String u, boolean showCompleted, String sf) {
        HashMap<String, Object> params = new HashMap<>(userParams(u, sf));
        params.put("showCompleted", showCompleted);
        return params;
    }

    /**
     * Builds on newsParams, so the keys are u, modal and lockCallKey.
     */
    public static Map<String, String> modalParams(String u, String modal, String lockCallKey) {
        HashMap<String, String> params = newsParams(u, modal);
        params.put("lockCallKey", lockCallKey);
        return params;
    }

    /**
     * Shared base of outcomeParams, tocParams and taskListParams: the u entry plus sf.
     */
    private static HashMap<String, String> userParams(String u, String sf) {
        HashMap<String, String> params = userOnlyParams(u);
        params.put("sf", sf);
        return params;
    }
}
