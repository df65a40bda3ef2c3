/*
 * Reads one purchase from the store's JSON into four final strings; only the billing package can
 * create one, and getSku stays package-private for Inventory's keying.
 */
package talvonix.android.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase the store reports, built only from purchase data whose signature was verified.
 */
public class Purchase {
    private final String sku;
    private final String orderId;
    private final String developerPayload;
    private final String token;

    /**
     * productId is required and its absence throws JSONException; the other fields become an empty
     * string when absent.
     */
    Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        orderId = o.optString("orderId");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
    }

    String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }
}
