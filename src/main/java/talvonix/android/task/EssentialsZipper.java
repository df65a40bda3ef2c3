package talvonix.android.task;

import retrofit2.Response;
import rx.functions.Func2;

import talvonix.android.api.models.Essentials;
import talvonix.android.api.models.Guid;
import talvonix.android.api.models.IpApiResponse;
import talvonix.android.storage.SessionPrefs;

// stores the guid and the country code and combines them into Essentials
final class EssentialsZipper implements Func2 {

    private static final EssentialsZipper INSTANCE = new EssentialsZipper();

    private EssentialsZipper(){}

    public static Func2 getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object guidResponse, Object countryResponse) {
        Response<Guid> guidsResp = (Response<Guid>) guidResponse;
        Response<IpApiResponse> countryResp = (Response<IpApiResponse>) countryResponse;
        // A failed look-up has no body; its response goes on as it is, so the subscriber reports
        // its error and nothing is stored.
        if (!guidsResp.isSuccessful()) {
            return guidsResp;
        }
        if (!countryResp.isSuccessful()) {
            return countryResp;
        }
        Guid guid = guidsResp.body();
        String guidStr = guid.getGuid();
        // Once stored, this guid makes GuidTask answer from prefs without a request.
        SessionPrefs.setPref("guid_key", guidStr);
        String countryCode = countryResp.body().getCountryCode();
        SessionPrefs.setPref("country_code_key", countryCode);
        Essentials essentials = new Essentials(guidStr, countryCode);
        return Response.success(essentials);
    }
}
