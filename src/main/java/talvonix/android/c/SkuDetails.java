/*
 * Parses one product entry of the store's JSON into final strings; construction and getSku are
 * package-private, used by the query and Inventory.
 */
package talvonix.android.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it.
 */
public class SkuDetails {
    private final String sku;
    private final String price;
    private final String description;

    /**
     * Without productId this throws JSONException; price and description default to empty.
     */
    SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        price = o.optString("price");
        description = o.optString("description");
    }

    String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
