package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the store's in-app billing service, which can't be had here. It lists the app's two
 * subscriptions from its catalogue below, holds no purchase and answers every purchase as not paid.
 * Only a test's own call to addPurchase gives it a purchase, and only a test's own openCheckout lets a
 * purchase reach the checkout, whose answer the test then gives as the host. Answers are Bundles
 * holding a RESPONSE_CODE and, for lists, JSON strings.
 */
public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String PRODUCT_ID = "productId";
    public static final String DEVELOPER_PAYLOAD = "developerPayload";

    // productId, type, price, title, description
    private static final String[][] CATALOGUE = {
            {"monthly_subs_1116", "subs", "$4.99", "Monthly subscription", "One month"},
            {"yearly_subs_1611", "subs", "$49.99", "Yearly subscription", "One year"},
    };

    private static final Map<Context, InAppBillingService> SERVICES = new WeakHashMap<>();

    // type, purchase data, signature
    private final List<String[]> purchases = new ArrayList<>();
    // products whose next purchase a test lets reach the checkout
    private final List<String> checkouts = new ArrayList<>();
    private Context context;

    /** The store of the device the app runs on. */
    public static InAppBillingService connect(Context context) {
        // Returns at once with one instance per application context, shared by every caller. The
        // Play billing service is reached only by binding to it and waiting for the connection
        // callback.
        synchronized (SERVICES) {
            Context app = context.getApplicationContext();
            InAppBillingService service = SERVICES.get(app);
            if (service == null) {
                service = new InAppBillingService();
                service.context = app;
                SERVICES.put(app, service);
            }
            return service;
        }
    }

    public int isBillingSupported(String type) {
        // Only "subs" is supported here, while the Play billing service also answers RESULT_OK for
        // "inapp" products.
        return "subs".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    public Bundle getSkuDetails(String type, List<String> skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String[] item : CATALOGUE) {
            if (item[1].equals(type) && skus.contains(item[0])) {
                try {
                    details.add(new JSONObject().put("productId", item[0]).put("type", item[1])
                            .put("price", item[2]).put("title", item[3]).put("description", item[4]).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList(DETAILS_LIST, details);
        return answer;
    }

    /**
     * No checkout can be had here: a listed item is answered as not paid, others as unavailable. Only
     * after a test's openCheckout does the answer hold the checkout (BUY_INTENT), which names the
     * product and the developer payload.
     */
    public synchronized Bundle getBuyIntent(List<String> oldSkus, String sku, String type, String developerPayload) {
        for (String[] item : CATALOGUE) {
            if (item[0].equals(sku) && item[1].equals(type)) {
                // Each openCheckout lets exactly one purchase through, because remove consumes it.
                // A second purchase of the same product answers RESULT_USER_CANCELED again, where
                // the Play service would give a BUY_INTENT each time.
                if (!checkouts.remove(sku)) {
                    return response(RESULT_USER_CANCELED);
                }
                Intent checkout = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                        .putExtra(PRODUCT_ID, sku).putExtra(DEVELOPER_PAYLOAD, developerPayload);
                Bundle answer = response(RESULT_OK);
                answer.putParcelable(BUY_INTENT, PendingIntent.getActivity(context, 0, checkout,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                return answer;
            }
        }
        return response(RESULT_ITEM_UNAVAILABLE);
    }

    public synchronized Bundle getPurchases(String type) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : purchases) {
            if (purchase[0].equals(type)) {
                data.add(purchase[1]);
                signatures.add(purchase[2]);
            }
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList(PURCHASE_DATA_LIST, data);
        answer.putStringArrayList(SIGNATURE_LIST, signatures);
        return answer;
    }

    /** For a test's own call only: the store then holds this purchase. */
    public synchronized void addPurchase(String type, String purchaseData, String signature) {
        purchases.add(new String[]{type, purchaseData, signature});
    }

    /** For a test's own call only: the next purchase of this product reaches the checkout. */
    public synchronized void openCheckout(String sku) {
        checkouts.add(sku);
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, code);
        return bundle;
    }
}
