/*
 * Sends a purchase's order id, product id and purchase token to the registerPurchaseTokens API
 * call.
 */
package talvonix.android.task;

import talvonix.android.api.ApiClient;
import talvonix.android.api.RequestParams;

public class PurchaseTokenRequest extends ApiTask {
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    private final String token;

    /**
     * Arguments come token first, then order id, product id and purchase token. Swapping these
     * same-typed strings would still compile.
     */
    public PurchaseTokenRequest(String token, String orderId, String productId, String purchaseToken) {
        this.token = token;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    @Override
    public rx.Observable createCall() {
        return ApiClient.getRestApi().registerPurchaseTokens(token,
                RequestParams.purchaseParams(orderId, productId, purchaseToken));
    }
}
