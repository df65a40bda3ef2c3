/*
 * Tests BillingHelper against the InAppBillingService on the test classpath: setup, a subscription
 * inventory query, a purchase flow, and signature checking of an owned purchase. Every helper call
 * answers through a callback. startSetup and queryInventory wrap each call in an AtomicReference
 * that the callback fills, then call await, which idles the paused main looper until that
 * reference is set or 5 s pass. Every test runs startSetup before it queries or purchases.
 */
package talvonix.android.c;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    /**
     * These are the subscription ids that each query requests and that the inventory checks
     * iterate over.
     */
    private static final List<String> SUBS = Arrays.asList("monthly_subs_1116", "yearly_subs_1611");

    private Application app;
    private BillingHelper helper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh helper for each test; the signature test replaces it with one built from its own
        // generated key.
        helper = new BillingHelper(app, "BASE64_PUBLIC_KEY_PART_1_PLACEHOLDER");
    }

    @Test
    public void setupThenInventoryGivesBothPricesAndNoPurchase() throws Exception {
        assertTrue(startSetup().isSuccess());

        Object[] answer = queryInventory();
        assertTrue(((BillingResult) answer[0]).isSuccess());
        Inventory inventory = (Inventory) answer[1];
        for (String sku : SUBS) {
            // A non-empty price and description show that SKU details were fetched for each id and
            // not left blank.
            assertFalse(inventory.getSkuDetails(sku).getPrice().isEmpty());
            assertFalse(inventory.getSkuDetails(sku).getDescription().isEmpty());
            // No purchase is owned at this point, so the inventory holds details but no Purchase
            // for either id.
            assertNull(inventory.getPurchase(sku));
        }
    }

    @Test
    public void purchaseFlowEndsNotPaid() throws Exception {
        startSetup();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object[]> finished = new AtomicReference<>();
        // The callback packs result and purchase into one array so a single reference can carry
        // both to the assertions.
        helper.launchPurchaseFlow(activity, "monthly_subs_1116", "subs", null, 10001,
                (result, purchase) -> finished.set(new Object[]{result, purchase}), "payload");
        await(finished);

        // Not paid: the callback receives a failure result and a null purchase.
        assertTrue(((BillingResult) finished.get()[0]).isFailure());
        assertNull(finished.get()[1]);
        // the flow is over: the next query runs and still finds no purchase
        Object[] answer = queryInventory();
        assertNull(((Inventory) answer[1]).getPurchase("monthly_subs_1116"));
    }

    @Test
    public void ownedPurchaseWhoseSignatureDoesNotVerifyIsRefused() throws Exception {
        // Two separate 1024-bit RSA pairs. The helper gets appKey's public half while the purchase
        // is signed with otherKey's private half, so verification has to fail.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair appKey = generator.generateKeyPair();
        KeyPair otherKey = generator.generateKeyPair();
        // The helper receives the public key's encoded bytes as Base64 without line wrapping.
        helper = new BillingHelper(app, Base64.encodeToString(appKey.getPublic().getEncoded(), Base64.NO_WRAP));

        // The signature covers exactly these UTF-8 bytes of the purchase JSON; changing one
        // character after signing would also break verification.
        String data = new JSONObject().put("productId", "monthly_subs_1116").put("orderId", "order-1")
                .put("developerPayload", "payload").put("purchaseToken", "token-1").toString();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(otherKey.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // Registered with the service before setup, so the next inventory query reports this
        // purchase as owned.
        InAppBillingService.connect(app).addPurchase("subs", data,
                Base64.encodeToString(signer.sign(), Base64.NO_WRAP));

        startSetup();
        Object[] answer = queryInventory();
        // A purchase that fails verification fails the whole query: no inventory is delivered at
        // all, rather than an inventory without that purchase.
        assertTrue(((BillingResult) answer[0]).isFailure());
        assertNull(answer[1]);
    }

    private BillingResult startSetup() {
        AtomicReference<BillingResult> result = new AtomicReference<>();
        helper.startSetup(result::set);
        await(result);
        return result.get();
    }

    private Object[] queryInventory() throws Exception {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        helper.queryInventoryAsync(true, null, SUBS, (result, inventory) -> answer.set(new Object[]{result, inventory}));
        await(answer);
        return answer.get();
    }

    // The helper calls back through the main looper, which Robolectric keeps paused.
    private static void await(AtomicReference<?> ref) {
        // Polls for at most 5 s of wall time. Each pass runs the pending main-looper messages and
        // yields so other threads can progress, and the loop stops as soon as the callback has set
        // the reference.
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // If the deadline passes with nothing set, the test fails with "no callback".
        assertNotNull("no callback", ref.get());
    }
}
