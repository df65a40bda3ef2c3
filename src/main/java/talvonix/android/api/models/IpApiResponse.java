/*
 * Gson target of IpApi.getLocationInfo. The constructor also lets a code be supplied without a
 * network call.
 */
package talvonix.android.api.models;

/**
 * The answer of the IP location look-up; only the country code is read.
 */
public class IpApiResponse {

    private String countryCode;

    public IpApiResponse() {
    }

    public IpApiResponse(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
