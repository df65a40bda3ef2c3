/*
 * Turns each Retrofit Response into onSuccess with the body or onFailure with a message. onNext
 * casts the item to Response, so it suits only tasks whose Observables emit Responses. onError and
 * onCompleted only log, so errors raised in the stream, such as timeouts, do not reach onFailure.
 */
package talvonix.android.task;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Subscriber;

import talvonix.android.api.models.ErrorMessage;
import talvonix.android.logging.Logger;

public abstract class DefaultApiSubscriber<T> extends Subscriber {

    private static Logger log = Logger.forClass(null);

    @Override
    public void onCompleted() {
        log.info("onCompleted: " + this.getClass().getSimpleName());
    }

    @Override
    public void onError(Throwable e) {
        log.error("onError: exception: " + e + ";  message - " + e.getLocalizedMessage());
    }

    @Override
    public void onNext(Object resp) {
        // An item of any other type fails here with a ClassCastException.
        Response<T> response = (Response<T>) resp;
        onResponse(response);
    }

    protected abstract void onSuccess(T responseBody);

    protected abstract void onFailure(String errorMessage);

    public void onResponse(Response<T> response) {
        // A null response is ignored, and neither callback runs.
        if (response != null) {
            int code = response.code();
            log.info("onNext: Http code - " + code);
            // Only exactly 200 counts as success. A 201 or 204 takes the error branch, where
            // Retrofit's errorBody is null, so onFailure gets response.message().
            if (HttpURLConnection.HTTP_OK == code) {
                T body = response.body();
                onSuccess(body);
            } else {
                try {
                    ResponseBody responseBody = response.errorBody();
                    log.error("DefaultApiSubscriber: onNext: responseBody - " + responseBody);
                    if (responseBody != null) {
                        Gson gson = new Gson();
                        // string() reads the whole body and may throw IOException, which is
                        // handled below.
                        String bodyString = responseBody.string();
                        // The error JSON is mapped onto ErrorMessage, and onFailure receives its
                        // msg; an empty body maps to null, and onFailure receives the status message.
                        ErrorMessage errorMessage = gson.fromJson(bodyString, ErrorMessage.class);
                        log.warn("DefaultApiSubscriber: onNext: errorMessage - " + errorMessage);
                        onFailure(errorMessage != null ? errorMessage.getMsg() : response.message());
                    } else {
                        onFailure(response.message());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure still reaches onFailure, with the exception's message.
                    onFailure(e.getLocalizedMessage());
                }
            }
        }
    }
}
