/*
 * Two maps keyed by SKU, filled through the package-private add methods while a query runs and
 * then only read through the public getters; an entry whose SKU repeats replaces the earlier one.
 */
package talvonix.android.c;

import java.util.HashMap;
import java.util.Map;

/**
 * What one inventory query found: the listed products and the owned purchases, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** Null when the store did not list the SKU. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /** Null when the SKU is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
