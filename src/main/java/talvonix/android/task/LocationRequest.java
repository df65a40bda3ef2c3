/*
 * Gets location info for the device, skipping the network when a country code is already saved.
 */
package talvonix.android.task;

import android.text.TextUtils;

import retrofit2.Response;

import talvonix.android.api.ApiClient;
import talvonix.android.api.models.IpApiResponse;
import talvonix.android.storage.SessionPrefs;

public class LocationRequest extends ApiTask {

    @Override
    public rx.Observable<Response<IpApiResponse>> createCall() {
        String countryCode = SessionPrefs.getPref("country_code_key");
        // An empty or missing saved code calls the IP API; otherwise it returns a successful
        // Response wrapping that code at once.
        return TextUtils.isEmpty(countryCode)
                ? ApiClient.getIpApi().getLocationInfo()
                : rx.Observable.just(Response.success(new IpApiResponse(countryCode)));
    }
}
