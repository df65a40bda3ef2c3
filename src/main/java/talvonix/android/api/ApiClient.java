/*
 * Builds and caches the two Retrofit clients the app calls: RestApi for the school server and
 * IpApi for the IP location look-up. Each getter creates its client once while holding the
 * ApiClient class lock, then returns that same instance on every later call. Both clients come
 * from create, which sets up a Gson that decodes ApiUser through ApiUserDeserializer and adds an
 * RxJava call adapter. Every call therefore returns an Observable that sends its HTTP request when
 * it is subscribed.
 */
package talvonix.android.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

import talvonix.android.api.models.AddTaskResponse;
import talvonix.android.api.models.ApiNews;
import talvonix.android.api.models.ApiUser;
import talvonix.android.api.models.ApiUserDeserializer;
import talvonix.android.api.models.Banner;
import talvonix.android.api.models.CurriculumOptions;
import talvonix.android.api.models.Grade;
import talvonix.android.api.models.Guid;
import talvonix.android.api.models.IpApiResponse;
import talvonix.android.api.models.Notification;
import talvonix.android.api.models.Outcomes;
import talvonix.android.api.models.ResourcesSearchResult;
import talvonix.android.api.models.SimpleResponse;
import talvonix.android.api.models.Terms;
import talvonix.android.api.models.Toc;
import talvonix.android.api.models.UserTask;
import talvonix.android.api.models.UserTaskDetailed;
import talvonix.android.api.request.AddClassBody;
import talvonix.android.api.request.AddTaskBody;
import talvonix.android.api.request.GetUserBody;
import talvonix.android.api.request.GetUsersBody;

/**
 * Retrofit access to the school server and to the IP location service. The base addresses are
 * the system properties talvonix.api.url and talvonix.ipapi.url, read when each client is first
 * built.
 */
public final class ApiClient {

    /**
     * Key of the system property holding the school server's base address. It only takes effect if
     * it is set before the first getRestApi call. The value must end with a slash, because
     * Retrofit rejects a base URL whose path does not.
     */
    public static final String API_URL_PROPERTY = "talvonix.api.url";
    /**
     * Key of the IP service's base address, read only by the first getIpApi call. The fallback
     * ends in an ip/ path segment, so the relative json endpoint resolves beneath it.
     */
    public static final String IP_API_URL_PROPERTY = "talvonix.ipapi.url";

    /**
     * Cached clients, null until the matching getter first runs. They are read and written only
     * inside the synchronized getters, so two threads cannot each build their own instance.
     */
    private static RestApi restApi;
    private static IpApi ipApi;

    private ApiClient() {
    }

    /**
     * Creates the server client on first use, falling back to the built-in address when the
     * property is unset. After that the field is returned as is, so this class never reads the
     * property again.
     */
    public static synchronized RestApi getRestApi() {
        if (restApi == null) {
            restApi = create(System.getProperty(API_URL_PROPERTY, "http://127.0.0.1:8080/"), RestApi.class);
        }
        return restApi;
    }

    public static synchronized IpApi getIpApi() {
        if (ipApi == null) {
            ipApi = create(System.getProperty(IP_API_URL_PROPERTY, "http://127.0.0.1:8080/ip/"), IpApi.class);
        }
        return ipApi;
    }

    /**
     * Builds a new Gson and Retrofit for each service. Relative paths in the annotations are
     * resolved against baseUrl, so a base ending in /ip/ with the path json requests /ip/json. The
     * adapter is registered for exactly ApiUser, not its subclasses, so fields typed ApiStudent or
     * ApiParent are decoded by Gson's plain reflection.
     */
    private static <T> T create(String baseUrl, Class<T> service) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ApiUser.class, new ApiUserDeserializer())
                .create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(service);
    }

    /**
     * Every call sends its first argument in the token header. Methods taking pushToken add it as
     * the device query parameter, which Retrofit omits when the value is null. Each Observable
     * emits one Response for any HTTP status, so callers check isSuccessful themselves. Only
     * network or conversion failures arrive through onError.
     */
    public interface RestApi {

        @POST("app/guid")
        Observable<Response<Guid>> getGuid(@Header("token") String token, @Body Map<String, String> deviceInfo);

        /**
         * The returned ApiUser passes through ApiUserDeserializer, as it does for suLogin, signup,
         * addClass and getUserDetails.
         */
        @POST("app/login")
        Observable<Response<ApiUser>> login(@Header("token") String token, @Query("device") String pushToken,
                                            @Body HashMap<String, String> credentials);

        @POST("app/su-login")
        Observable<Response<ApiUser>> suLogin(@Header("token") String token, @Query("device") String pushToken,
                                              @Body HashMap<String, String> params);

        @POST("app/signup")
        Observable<Response<ApiUser>> signup(@Header("token") String token, @Query("device") String pushToken,
                                             @Body Map<String, String> body);

        @POST("app/forgot")
        Observable<Response<SimpleResponse>> forgot(@Header("token") String token, @Body HashMap<String, String> params);

        @POST("app/logout")
        Observable<Response<SimpleResponse>> logout(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/alerts")
        Observable<Response<List<Notification>>> getAlerts(@Header("token") String token, @Query("device") String pushToken,
                                                           @Body Map<String, String> params);

        /**
         * Object values let non-string entries keep their JSON type in the body.
         */
        @POST("app/news")
        Observable<Response<List<ApiNews>>> getNews(@Header("token") String token, @Body Map<String, Object> params);

        @POST("app/curriculum-options")
        Observable<Response<CurriculumOptions>> getCurriculum(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/curriculum")
        Observable<Response<SimpleResponse>> curriculum(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/grades")
        Observable<Response<List<Grade>>> getGrades(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/add-class")
        Observable<Response<ApiUser>> addClass(@Header("token") String token, @Body AddClassBody body);

        @POST("app/add-task")
        Observable<Response<AddTaskResponse>> addTask(@Header("token") String token, @Body AddTaskBody body);

        @POST("app/toc")
        Observable<Response<Toc>> getToc(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/outcome")
        Observable<Response<Outcomes>> getAllOutcome(@Header("token") String token, @Body Map<String, String> params);

        /**
         * Object values let showCompleted go out as a JSON boolean, the shape taskListParams
         * builds.
         */
        @POST("app/user-task")
        Observable<Response<UserTask>> getUserTask(@Header("token") String token, @Body Map<String, Object> params);

        @POST("app/user-task-details")
        Observable<Response<UserTaskDetailed>> getUserTaskDetails(@Header("token") String token, @Body Map<String, Object> body);

        @POST("app/search")
        Observable<Response<ResourcesSearchResult>> searchResources(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/set-result")
        Observable<Response<SimpleResponse>> setResult(@Header("token") String token, @Query("device") String pushToken,
                                                       @Body Map<String, String> params);

        /**
         * The only GET call: it has no body, just the token header.
         */
        @GET("app/terms")
        Observable<Response<Terms>> getTermsAndConditions(@Header("token") String token);

        @POST("app/user-details")
        Observable<Response<ApiUser>> getUserDetails(@Header("token") String token, @Body GetUserBody body);

        /**
         * Each list element is decoded through ApiUserDeserializer, since the element type is
         * ApiUser.
         */
        @POST("app/users")
        Observable<Response<List<ApiUser>>> getUsers(@Header("token") String token, @Body GetUsersBody body);

        @POST("app/add-account-banner")
        Observable<Response<List<Banner>>> addAccountBanner(@Header("token") String token, @Body Map<String, String> body);

        @POST("app/upgrade-banner")
        Observable<Response<List<Banner>>> upgradeBanner(@Header("token") String token, @Body Map<String, String> body);

        @POST("app/purchase-tokens")
        Observable<Response<SimpleResponse>> registerPurchaseTokens(@Header("token") String token, @Body Map<String, String> params);

        @POST("app/upgrade")
        Observable<Response<SimpleResponse>> setUpgrade(@Header("token") String token, @Body Map<String, String> params);
    }

    /**
     * Location look-up sent without a token header; its relative path is joined to the IP base
     * address.
     */
    public interface IpApi {

        @GET("json")
        Observable<Response<IpApiResponse>> getLocationInfo();
    }
}
