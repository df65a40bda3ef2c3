/*
 * Wraps the store's billing service for calls made in order: startSetup checks that subscriptions
 * are supported, after which queryInventoryAsync reads owned purchases and, on request, product
 * details on a worker thread, and launchPurchaseFlow opens the store's buy screen, whose answer
 * the host activity must hand to handleActivityResult. The asyncOperation field is shared by both
 * operations and rejects a second one while the first runs. Results reach listeners as
 * BillingResult objects, mostly through post, which dispose silences.
 */
package talvonix.android.c;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the store's in-app billing service: setup, the inventory query (listed products and
 * owned purchases) and the purchase flow. Purchase data is accepted only when its signature
 * verifies with the app's public key. One asynchronous operation runs at a time, and every
 * listener is called on the main thread.
 */
public class BillingHelper {
    /**
     * Equal to the store's success code, so BillingResult.isSuccess judges the store's results and
     * the helper's own alike.
     */
    public static final int RESULT_OK = InAppBillingService.RESULT_OK;
    // the helper's own error codes, apart from the store's
    static final int ERROR_NOT_SET_UP = -1001;
    static final int ERROR_BAD_RESPONSE = -1002;
    static final int ERROR_VERIFICATION_FAILED = -1003;
    static final int ERROR_SEND_INTENT_FAILED = -1004;

    private static final String TAG = "BillingHelper";

    private final Context context;
    private final String publicKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private boolean debugLogging;
    /**
     * True only when the subscriptions check returned RESULT_OK; without it both public operations
     * report ERROR_NOT_SET_UP.
     */
    private boolean setupDone;
    /**
     * Read by every posted callback; once set, callbacks still queued or posted later never run.
     */
    private boolean disposed;
    /**
     * Name of the running operation, null when idle; kept so the rejection message can say what
     * blocks.
     */
    private String asyncOperation;
    private int purchaseRequestCode;
    /**
     * Non-null only between a started buy screen and its handleActivityResult; that is what marks
     * a purchase as waiting.
     */
    private PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // The application context outlives any activity, so holding it keeps no activity alive.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final SetupFinishedListener listener) {
        // Runs on the caller's thread; the result still goes through post, so the listener always
        // runs later on the main looper, after startSetup has returned.
        service = InAppBillingService.connect(context);
        int response = service.isBillingSupported("subs");
        setupDone = response == RESULT_OK;
        final BillingResult result = new BillingResult(response,
                setupDone ? "Setup successful." : "Subscriptions are not available.");
        logDebug("Setup finished: " + result);
        post(() -> listener.onSetupFinished(result));
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryInventoryListener listener)
            throws AsyncInProgressException {
        // Returns before flagStartAsync, so a call made before setup marks nothing busy; the
        // listener gets ERROR_NOT_SET_UP and a null inventory.
        if (!setupDone) {
            post(() -> listener.onQueryInventoryFinished(notSetUp(), null));
            return;
        }
        flagStartAsync("refresh inventory");
        // Captured here so the worker keeps the service it started with even if dispose nulls the
        // field meanwhile.
        final InAppBillingService store = service;
        new Thread(() -> {
            Inventory inventory = new Inventory();
            BillingResult result;
            try {
                // Owned purchases are read for both item types on every query; the first failing
                // step throws and skips all later ones.
                queryPurchases(store, inventory, "inapp");
                queryPurchases(store, inventory, "subs");
                if (querySkuDetails) {
                    querySkuDetails(store, inventory, "inapp", moreItemSkus);
                    querySkuDetails(store, inventory, "subs", moreSubsSkus);
                }
                result = new BillingResult(RESULT_OK, "Inventory refresh successful.");
            } catch (BillingException e) {
                result = e.result;
                // A partly filled inventory is dropped, so a failed query hands the listener only
                // the error and null.
                inventory = null;
            }
            final BillingResult finalResult = result;
            final Inventory finalInventory = inventory;
            logDebug("Inventory query finished: " + result);
            post(() -> {
                // Clearing the flag on the main thread just before the listener runs lets the
                // listener start a new operation at once.
                flagEndAsync();
                listener.onQueryInventoryFinished(finalResult, finalInventory);
            });
        }).start();
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
                                   int requestCode, final PurchaseFinishedListener listener, String extraData)
            throws AsyncInProgressException {
        if (!setupDone) {
            post(() -> listener.onPurchaseFinished(notSetUp(), null));
            return;
        }
        // From here the flag stays set until handleActivityResult or one of the failure paths
        // below clears it.
        flagStartAsync("launchPurchaseFlow");
        Bundle buyIntentBundle = service.getBuyIntent(oldSkus, sku, itemType, extraData);
        int response = buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE);
        PendingIntent pendingIntent = buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT);
        // Either a store error or a missing intent ends the flow here, clearing the flag and
        // passing on the code the store sent.
        if (response != RESULT_OK || pendingIntent == null) {
            flagEndAsync();
            final BillingResult result = new BillingResult(response, "Unable to buy item " + sku + ".");
            logDebug("Purchase not started: " + result);
            post(() -> listener.onPurchaseFinished(result, null));
            return;
        }
        // Stored before the screen opens, since handleActivityResult matches the returning request
        // code against this field.
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        try {
            // The answer arrives in the activity's onActivityResult with requestCode; the activity
            // must pass it to handleActivityResult to finish the flow.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            purchaseListener = null;
            post(() -> listener.onPurchaseFinished(
                    new BillingResult(ERROR_SEND_INTENT_FAILED, "Failed to send the purchase intent."), null));
        }
    }

    /**
     * Takes the store's answer to the purchase flow. Returns false when the result is not for the
     * running purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // After a result is handled, or after dispose, purchaseListener is null, so a repeated or
        // late delivery returns false and reaches no listener.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // Listener and flag are cleared before the listener runs, so it may start another purchase
        // or query.
        purchaseListener = null;
        flagEndAsync();
        Purchase purchase = null;
        BillingResult result;
        // No data means ERROR_BAD_RESPONSE (-1002); data without a response code counts as
        // RESULT_OK.
        int response = data == null ? ERROR_BAD_RESPONSE : data.getIntExtra(InAppBillingService.RESPONSE_CODE, RESULT_OK);
        // Checked in order: a result code other than Activity.RESULT_OK is a user cancel whatever
        // the store says, then the store's code, then the signature, then the JSON, so a Purchase
        // exists only when all four pass.
        if (resultCode != Activity.RESULT_OK) {
            result = new BillingResult(InAppBillingService.RESULT_USER_CANCELED, "Purchase not completed.");
        } else if (response != RESULT_OK) {
            result = new BillingResult(response, "Problem purchasing item.");
        } else {
            String purchaseData = data.getStringExtra(InAppBillingService.PURCHASE_DATA);
            String signature = data.getStringExtra(InAppBillingService.SIGNATURE);
            if (!verifyPurchase(publicKey, purchaseData, signature)) {
                result = new BillingResult(ERROR_VERIFICATION_FAILED, "Signature verification failed.");
            } else {
                try {
                    purchase = new Purchase(purchaseData);
                    result = new BillingResult(RESULT_OK, "Success.");
                } catch (JSONException e) {
                    result = new BillingResult(ERROR_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        logDebug("Purchase finished: " + result);
        // Called directly rather than through post, on the thread that delivered the activity
        // result.
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    public void dispose() {
        logDebug("Disposing.");
        disposed = true;
        setupDone = false;
        service = null;
        purchaseListener = null;
    }

    private void queryPurchases(InAppBillingService store, Inventory inventory, String itemType)
            throws BillingException {
        Bundle owned = store.getPurchases(itemType);
        int response = owned.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != RESULT_OK) {
            throw new BillingException(response, "Error querying owned items.");
        }
        List<String> data = owned.getStringArrayList(InAppBillingService.PURCHASE_DATA_LIST);
        List<String> signatures = owned.getStringArrayList(InAppBillingService.SIGNATURE_LIST);
        // Entry i of each list belongs together, so lists of unequal length, for example three
        // data entries and two signatures, fail with ERROR_BAD_RESPONSE.
        if (data == null || signatures == null || data.size() != signatures.size()) {
            throw new BillingException(ERROR_BAD_RESPONSE, "Bad owned items response.");
        }
        for (int i = 0; i < data.size(); i++) {
            // One owned item that fails verification or parsing fails the whole query rather than
            // being skipped.
            if (!verifyPurchase(publicKey, data.get(i), signatures.get(i))) {
                throw new BillingException(ERROR_VERIFICATION_FAILED, "Signature verification failed for an owned item.");
            }
            try {
                inventory.addPurchase(new Purchase(data.get(i)));
            } catch (JSONException e) {
                throw new BillingException(ERROR_BAD_RESPONSE, "Failed to parse owned item.");
            }
        }
    }

    private void querySkuDetails(InAppBillingService store, Inventory inventory, String itemType, List<String> skus)
            throws BillingException {
        // With no SKUs to ask about, the store is not called and the inventory holds no details
        // for this type.
        if (skus == null || skus.isEmpty()) {
            return;
        }
        Bundle details = store.getSkuDetails(itemType, skus);
        int response = details.getInt(InAppBillingService.RESPONSE_CODE);
        List<String> list = details.getStringArrayList(InAppBillingService.DETAILS_LIST);
        if (response != RESULT_OK || list == null) {
            // A store error keeps its own code; a success with no list becomes ERROR_BAD_RESPONSE.
            throw new BillingException(response != RESULT_OK ? response : ERROR_BAD_RESPONSE, "Error querying products.");
        }
        for (String json : list) {
            try {
                inventory.addSkuDetails(new SkuDetails(json));
            } catch (JSONException e) {
                throw new BillingException(ERROR_BAD_RESPONSE, "Failed to parse product details.");
            }
        }
    }

    /** SHA1withRSA over the purchase data, with the Base64 X.509 public key. */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and rebuilt on every call; bad Base64 raises
            // IllegalArgumentException and a bad key a GeneralSecurityException, both caught below
            // as a failed check.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return false;
        }
    }

    private void flagStartAsync(String operation) throws AsyncInProgressException {
        // Only one name is held: starting launchPurchaseFlow while an inventory refresh runs
        // throws "Can't start launchPurchaseFlow because refresh inventory is in progress."
        if (asyncOperation != null) {
            throw new AsyncInProgressException("Can't start " + operation + " because " + asyncOperation
                    + " is in progress.");
        }
        asyncOperation = operation;
    }

    private void flagEndAsync() {
        asyncOperation = null;
    }

    private static BillingResult notSetUp() {
        return new BillingResult(ERROR_NOT_SET_UP, "Billing is not set up.");
    }

    // A disposed helper calls no listener.
    private void post(final Runnable callback) {
        // The handler is bound to the main looper, so callbacks posted from the worker thread run
        // on the main thread too.
        mainHandler.post(() -> {
            if (!disposed) {
                callback.run();
            }
        });
    }

    private void logDebug(String message) {
        if (debugLogging) {
            Log.d(TAG, message);
        }
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class AsyncInProgressException extends Exception {
        public AsyncInProgressException(String message) {
            super(message);
        }
    }

    private static class BillingException extends Exception {
        /**
         * Carries a ready BillingResult, so the worker's catch passes e.result to the listener
         * unchanged; the message doubles as the exception text.
         */
        final BillingResult result;

        BillingException(int response, String message) {
            super(message);
            result = new BillingResult(response, message);
        }
    }
}
