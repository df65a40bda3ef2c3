/*
 * Drives the subscription screen's billing and server calls. startBannerFlow checks connectivity,
 * then requestInventory runs billing setup once (tracked by setupDone) and queries both
 * subscription SKUs; the result shows prices and starts a banner fetch. purchaseSubscription
 * stores a random payload in a field and in SessionPrefs, then launches the purchase.
 * onPurchaseFinished checks the result and that payload before submitPurchase sends the token,
 * order id and email to the server. initializeHelper must run before any flow, and after
 * restoreSession disposes the helper, activity results and purchase callbacks do nothing.
 */
package talvonix.android.fragments.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import talvonix.android.api.models.Banner;
import talvonix.android.api.models.SimpleResponse;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.c.BillingHelper;
import talvonix.android.c.BillingResult;
import talvonix.android.c.Inventory;
import talvonix.android.c.Purchase;
import talvonix.android.c.SkuDetails;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.logging.Logger;
import talvonix.android.storage.SessionPrefs;
import talvonix.android.task.BannerTask;
import talvonix.android.task.PurchaseTokenRequest;
import talvonix.android.task.SetUpgradeTask;

public class SubscriptionsPresenter extends LoginPresenter {
    static Logger logger2 = Logger.forClass((Class) null);

    /**
     * Set only after setup succeeds, so later inventory requests skip setup and a failed setup is
     * retried on the next request.
     */
    private boolean setupDone;
    private RequestBanner bannerRequest;
    private BillingHelper billingHelper;
    /**
     * Random payload for the current purchase; it is also saved under "payload_key" so
     * verifyPayload can recover it when this field is empty.
     */
    private String payloadKey;
    private String email;

    SubscriptionsView view2;

    public SubscriptionsPresenter(SubscriptionsView view2) {
        super(view2);
        this.view2 = view2;
    }

    private String generatePayload() {
        final String payloadKey = UUID.randomUUID().toString();
        SessionPrefs.setPref("payload_key", payloadKey);
        return payloadKey;
    }

    BillingHelper.PurchaseFinishedListener purchaseListener = (result, purchase) -> onPurchaseFinished(result,purchase);

    /**
     * Sends both subscription tokens to the server, with an empty string for a SKU that has no
     * purchase; for example, owning only the monthly plan gives a monthly token and "" for yearly.
     */
    private void sendSubscriptionStatus(final String source, final Inventory inventory) {
        final Purchase monthlyPurchase = inventory.getPurchase("monthly_subs_1116");
        final Purchase yearlyPurchase = inventory.getPurchase("yearly_subs_1611");
        final PurchaseTokenRequest purchaseTokenRequest = new PurchaseTokenRequest(repository.getGuid(), source,
                (monthlyPurchase == null) ? "" : monthlyPurchase.getToken(),
                (yearlyPurchase == null) ? "" : yearlyPurchase.getToken());

        subscribeAndTrack(purchaseTokenRequest, new ResponseSubscriber());
    }

    // Sets up billing first if needed, then queries the inventory
    private void requestInventory(final BillingHelper.QueryInventoryListener listener) {
        if (setupDone) {
            queryInventory(listener);
        } else {
            startSetup(listener);
        }
    }

    private void startSetup(final BillingHelper.QueryInventoryListener listener) {
        billingHelper.startSetup((result) -> onSetupFinished(listener, result));
    }

    /**
     * Asks for SKU details of both subscriptions. If another async operation is running, the
     * exception is only logged and the listener is never called.
     */
    private void queryInventory(BillingHelper.QueryInventoryListener listener) {
        logger2.info("SubscriptionsPresenter: getInventory: Setup successful. Querying inventory.");
        try {
            billingHelper.queryInventoryAsync(true, null, Arrays.asList("monthly_subs_1116", "yearly_subs_1611"), (result, inventory) -> onInventoryQueried(listener,result,inventory));
        } catch (final BillingHelper.AsyncInProgressException e) {
            logger2.error("SubscriptionsPresenter: getInventory: exception - Error querying inventory. Another async operation in progress. " + e);
            e.printStackTrace();
        }
    }

    private void fetchBanner() {
        final BannerTask bannerTask = new BannerTask(getToken(), bannerRequest);
        subscribeAndTrack(bannerTask, new BannerSubscriber());
    }

    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (billingHelper != null) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing without connectivity. Otherwise it stores the email and a fresh payload, and if
     * launching throws it hides loading again.
     */
    public void purchaseSubscription(final Activity activity, final String sku, final String email) {
        logger2.info("SubscriptionsPresenter: purchaseSubscription: Launching purchase flow for subscription.");

        if(checkConnectivity(view2.getContext())) {
            this.email = email;
            payloadKey = generatePayload();
            logger2.warn("SubscriptionsPresenter: purchaseSubscription: sku - " + sku);
            try {
                view2.refresh();
                billingHelper.launchPurchaseFlow(activity, sku, "subs",
                        null, 10001, purchaseListener, payloadKey);
            } catch (final BillingHelper.AsyncInProgressException e) {
                logger2.error("SubscriptionsPresenter: purchaseSubscription: Error launching purchase flow. Another async operation in progress. " + e);
                view2.hideLoading();
            }
        }
    }

    void onInventoryForPurchase(String sku, BillingResult result, Inventory inventory) {
            sendSubscriptionStatus(sku, inventory);
    }

    /**
     * The stored bannerRequest is needed later by fetchBanner and by submitPurchase, which reads
     * its getU value.
     */
    public void startBannerFlow(final RequestBanner bannerRequest) {
        if(checkConnectivity(view2.getContext())) {
            this.bannerRequest = bannerRequest;
            view2.refresh();
            requestInventory((result, inventory) -> onInventoryRetrieved(result, inventory));
        }
    }

    /**
     * On failure it returns without notifying the listener or the view and leaves setupDone false.
     */
    void onSetupFinished(BillingHelper.QueryInventoryListener listener, BillingResult result) {
            logger2.info("SubscriptionsPresenter: getInventory: Setup finished. result - " + result.toString());

            if (!result.isSuccess()) {
                logger2.info("SubscriptionsPresenter: getInventory: Problem setting up in-app billing: " + result);
                return;
            } else {
                setupDone = true;
                queryInventory(listener);
            }
    }

    /**
     * A null inventory means subscriptions are unavailable; otherwise the listener runs whether or
     * not the result reports success.
     */
    void onInventoryQueried(BillingHelper.QueryInventoryListener listener, BillingResult result, Inventory inventory) {
        if(inventory== null){
            view2.showSubscriptionsUnavailable();
        } else {
            listener.onQueryInventoryFinished(result, inventory);
        }
    }

    /**
     * Starts the banner fetch, then shows prices from the same inventory.
     */
    void onInventoryRetrieved(BillingResult result, Inventory inventory) {
        fetchBanner();
        onInventoryReceived(inventory);
    }


    // Callback for when a purchase is finished
    void onPurchaseFinished(BillingResult result, Purchase purchase) {
            logger2.info("SubscriptionsPresenter: purchaseFinishedListener: Purchase finished: " + result + ", purchase: " + purchase);

            // A null helper means restoreSession already ran, so the callback is ignored.
            if (billingHelper == null) return;

            if (result.isFailure()) {
                logger2.error("SubscriptionsPresenter: purchaseFinishedListener: Error purchasing: " + result);
                view2.hideLoading();
                return;
            }
            // A payload that differs from the one saved for this purchase aborts the flow, the
            // same way a failed result does.
            if (!verifyPayload(purchase)) {
                logger2.info("SubscriptionsPresenter: purchaseFinishedListener: Error purchasing. Authenticity verification failed.");
                view2.hideLoading();
                return;
            }
            logger2.debug("SubscriptionsPresenter: purchaseFinishedListener: Purchase successful.");


            if (purchase != null) {
                    final String purchaseToken = purchase.getToken();
                    submitPurchase(purchase);
            }

    }

    private void submitPurchase(final Purchase purchase) {
        // Uses the dialog email unless it is null or empty, in which case it falls back to the
        // local user's own email; bannerRequest must already have been set by startBannerFlow.
        final SetUpgradeTask request = new SetUpgradeTask(getToken(), bannerRequest.getU(), purchase.getToken(), purchase.getOrderId(), (TextUtils.isEmpty(email)) ? getLocalUser().getOwnEmail() : email);
        subscribeAndTrack(request, new ResponseSubscriber<SimpleResponse>(){
            @Override
            protected void onSuccess(SimpleResponse response) {
                super.onSuccess(response);
                logger2.info("SubscriptionsPresenter: doOnSuccessfull: response - " + response);
                // A response whose ok flag is false leaves the view unchanged here.
                if(response.getOk()) {
                    view2.refresh2();
                }
            }

            @Override
            protected void onFailure(String message) {
                // message IS NOT ok
                view2.onAccountUpdateFailed();
                view2.hideLoading();
            }
        });
    }

    /**
     * If this presenter did not launch the purchase (payloadKey is empty), it compares against the
     * value last saved in SessionPrefs. A purchase whose payload is "abc" passes only if that
     * saved or current key is also "abc".
     */
    private boolean verifyPayload(final Purchase purchase) {
        if(TextUtils.isEmpty(payloadKey)){
            payloadKey = SessionPrefs.getPref("payload_key");
        }
        return purchase.getDeveloperPayload().equals(payloadKey);
    }

    /**
     * The helper's public key is a fixed prefix followed by the key argument, and debug logging is
     * switched on.
     */
    public void initializeHelper(final String key) {
        String base64EncodedPublicKey = "BASE64_PUBLIC_KEY_PART_1_PLACEHOLDER" + key;
        logger2.info("SubscriptionsPresenter: initializeHelper: Creating IAB helper.");
        billingHelper = new BillingHelper(view2.getContext(), base64EncodedPublicKey);
        billingHelper.enableDebugLogging(true);
    }

    /**
     * Runs the same setup-then-query path as startBannerFlow, but the inventory goes to
     * sendSubscriptionStatus.
     */
    public void queryInventoryForSku(final String sku) {
        requestInventory((result, inventory) -> onInventoryForPurchase(sku,result,inventory));
    }

    /**
     * Both SKUs need details, or subscriptions are shown as unavailable. For example, a price of
     * "4.99" and a description of "Monthly plan" format to "4.99 /  Monthly plan", with two spaces
     * after the slash.
     */
    public void onInventoryReceived(final Inventory inventory) {
            logger2.info("SubscriptionsPresenter: gotInventoryListener: Query inventory finished and successful.");
            SkuDetails monthlySku = inventory.getSkuDetails("monthly_subs_1116");
            SkuDetails yearlySku = inventory.getSkuDetails("yearly_subs_1611");

            if (monthlySku != null && yearlySku != null) {
                final String monthlyPrice = String.format("%s /  %s", monthlySku.getPrice(), monthlySku.getDescription());
                final String yearlyPrice = String.format("%s /  %s", yearlySku.getPrice(), yearlySku.getDescription());
                view2.showPrices(monthlyPrice, yearlyPrice);
            } else {
                view2.showSubscriptionsUnavailable();
            }
    }

    public void restoreSession() {
        logger2.debug("SubscriptionsPresenter: destroyHelper: Destroying helper.");
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    private class BannerSubscriber extends ResponseSubscriber<List<Banner>> {
        @Override
        protected void onSuccess(List<Banner> banners) {
            // Only the first banner is used; an empty list hides loading, because no image load
            // will follow.
            final Banner banner = banners.isEmpty() ? null : banners.get(0);
            logger2.debug("BannerSubscriber: doOnSuccessfull: banner - " + banner);
            if(banner != null) {
                view2.showBanner(banner);
            } else {
                view2.hideLoading();
            }
        }


        @Override
        public void onError(Throwable t) {
            super.onError(t);
        }
    }
}
