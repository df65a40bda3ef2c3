/*
 * Drives the running app through AppDriver against a SchoolServer started before each test, and
 * checks four things: the subscriptions screen and its prices, the purchase dialog, the guest's
 * add-account banner and the purchase-token report. Before each test, the ApiClient's static REST
 * interface is swapped for a proxy. The proxy records each call's method name and last argument
 * into calls, then forwards the call to the real interface. Tests take calls.size() as a mark and
 * then assert on the calls made after it. Loading is asynchronous, so tests wait for the current
 * fragment, no open dialog and, where needed, visible prices before they read any view.
 */
package talvonix.android.fragments.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import schoolserver.SchoolServer;
import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.api.ApiClient;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.dialogs.PreSubscriptionAlertDialog;
import talvonix.android.dialogs.ProgressDialogFragment;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.resources.toc.TocFragment;
import talvonix.android.fragments.upgrade.limit.AddAccountBannerFragment;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.storage.SessionPrefs;

/** Subscriptions and banners: prices from the store's stand-in, the purchase kept unpaid, the guest's banner, tokens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionsTest {
    /**
     * Subscription product ids: YEARLY is given to the checkout and compared with its product
     * extra, and MONTHLY is used in an added purchase.
     */
    private static final String MONTHLY = "monthly_subs_1116";
    private static final String YEARLY = "yearly_subs_1611";

    /** The server calls the app makes: method name and its body. */
    private final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set by AppDriver.start() at the top of each test; every helper below reads it, so helpers
     * only work after that call.
     */
    private AppDriver app;

    @Before
    public void recordServerCalls() throws Exception {
        SchoolServer.start();
        Field field = ApiClient.class.getDeclaredField("restApi");
        field.setAccessible(true);
        // The field is emptied before getRestApi is called, so api is obtained with no earlier
        // proxy in the field.
        field.set(null, null);
        ApiClient.RestApi api = ApiClient.getRestApi();
        // The proxy implements only RestApi, so every call the app makes through ApiClient passes
        // through here.
        field.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ApiClient.RestApi.class},
                (proxy, method, args) -> {
                    // The last argument is kept as the body; lastBody casts it to Map, so this
                    // only works where the body is the final parameter.
                    calls.add(new Object[]{method.getName(), args[args.length - 1]});
                    try {
                        return method.invoke(api, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapping the reflection wrapper makes the app see the same exception a
                        // direct call would have thrown.
                        throw e.getCause();
                    }
                }));
    }

    @Test
    public void upgradeLinkMenuAndLockedActivityShowTheLockCallsBannerAndTheStorePrices() {
        app = AppDriver.start();
        app.signIn("sam", "sam123");
        assertEquals("Limited access", app.text(R.id.access_level_welcome));

        app.click(R.id.access_level_welcome);
        waitForSubscriptions();
        // The welcome link passes a RequestBanner whose lock call key selects the student upgrade
        // banner.
        assertEquals("studentUpgrade", banner().getLockCallKey());
        assertEquals(colour("banner-upgrade-student"), shownColour(R.id.banner));
        // Exact text match, including the double space after the slash, so any change to the price
        // format breaks this.
        assertEquals("$4.99 /  One month", app.text(R.id.monthly_button));
        assertEquals("$49.99 /  One year", app.text(R.id.yearly_button));

        // Returns to Welcome first, because the upgrade menu item is clicked from there.
        back();
        app.clickMenuItem(R.id.action_upgrade);
        waitForSubscriptions();
        // From the menu, the banner request carries the signed-in account's u instead.
        assertEquals("s1", banner().getU());
        assertEquals(colour("banner-upgrade-student"), shownColour(R.id.banner));

        openLockedActivity();
        waitForSubscriptions();
        // the activity's lock call key has no banner of its own: the lock call's general one
        assertEquals(colour("banner-upgrade"), shownColour(R.id.banner));
        assertEquals("$4.99 /  One month", app.text(R.id.monthly_button));
    }

    @Test
    public void buyAsksTheEmailTheBannerWantsAndTheStoreAnswersNotPaid() {
        app = AppDriver.start();
        app.signIn("ella", "ella123");
        app.click(R.id.access_level_welcome);
        waitForSubscriptions();

        app.click(R.id.monthly_button);
        assertTrue(app.dialog() instanceof PreSubscriptionAlertDialog);
        // For this account the dialog asks for an adult's e-mail and shows the input for it.
        assertEquals("Ask a grown-up to upgrade: enter their e-mail.", app.text(R.id.message));
        TextInputLayout email = app.view(R.id.emailInputWrapper);
        assertEquals(View.VISIBLE, email.getVisibility());
        app.type(R.id.dialogEmailInput, "mum at home");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A text with no valid address form sets the error on the wrapper and keeps the dialog
        // open.
        assertEquals("Enter a valid e-mail address", String.valueOf(email.getError()));
        assertTrue(app.dialog() instanceof PreSubscriptionAlertDialog);

        // Calls before this index come from sign-in and loading; only those after it belong to the
        // purchase attempts.
        int mark = calls.size();
        app.type(R.id.dialogEmailInput, "mum@home.example");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        String payload = SessionPrefs.getPref("payload_key");
        // The stored payload is 36 characters of hex digits and hyphens, the UUID text form.
        assertTrue(payload, payload.matches("[0-9a-f-]{36}"));
        // not paid: the progress closes on the same screen, and nothing goes to the server
        assertNull(app.dialog());
        assertTrue(app.current() instanceof SubscriptionsFragment);

        app.click(R.id.yearly_button);
        app.type(R.id.dialogEmailInput, "mum@home.example");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Each purchase attempt stores a new payload rather than reusing the last one.
        assertNotEquals(payload, SessionPrefs.getPref("payload_key"));
        assertNull(app.dialog());
        // Alert calls are filtered out, so an empty list means the purchase attempts made no other
        // server call.
        assertEquals(Collections.emptyList(), callNames(mark));

        back();
        assertEquals("Limited access", app.text(R.id.access_level_welcome));
    }

    @Test
    public void aPurchaseOnlyATestGivesTheStoreIsRefusedWithoutAWorkingKey() throws Exception {
        app = AppDriver.start();
        InAppBillingService.connect(app.activity).openCheckout(YEARLY);
        app.signIn("parent@home.example", "parent123");
        app.click(R.id.access_level_welcome);
        waitForSubscriptions();
        assertEquals(colour("banner-upgrade"), shownColour(R.id.banner));

        app.click(R.id.yearly_button);
        // This account gets the plain message and no e-mail field.
        assertEquals("Upgrade to unlock every lesson.", app.text(R.id.message));
        assertEquals(View.GONE, app.view(R.id.emailInputWrapper).getVisibility());
        int mark = calls.size();
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // the store's checkout is started for the purchase result, with the fresh developer payload
        ShadowActivity.IntentSenderRequest request = shadowOf(app.activity).getLastIntentSenderRequest();
        // The same request code must be used in callOnActivityResult below, or the app would not
        // treat that result as the purchase.
        assertEquals(10001, request.requestCode);
        // Sending the request starts the checkout activity, which is then read back as the next
        // started activity.
        request.send();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YEARLY, checkout.getStringExtra(InAppBillingService.PRODUCT_ID));
        String payload = checkout.getStringExtra(InAppBillingService.DEVELOPER_PAYLOAD);
        assertEquals(SessionPrefs.getPref("payload_key"), payload);
        // The progress dialog stays open until the checkout result arrives.
        assertTrue(app.dialog() instanceof ProgressDialogFragment);

        // the checkout answers paid, for this product and payload, signed with a key that is not the app's
        String data = new JSONObject().put("orderId", "GPA.1").put("productId", YEARLY)
                .put("developerPayload", payload).put("purchaseToken", "token-1").toString();
        Intent answer = new Intent().putExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK)
                .putExtra(InAppBillingService.PURCHASE_DATA, data)
                .putExtra(InAppBillingService.SIGNATURE, sign(data));
        shadowOf(app.activity).callOnActivityResult(10001, Activity.RESULT_OK, answer);
        // Lets the app finish handling the result before its state is read.
        app.settle();

        // Refused: the dialog closes, the screen stays, no server call is made and the access
        // level is unchanged.
        assertNull(app.dialog());
        assertTrue(app.current() instanceof SubscriptionsFragment);
        assertEquals(Collections.emptyList(), callNames(mark));
        back();
        assertEquals("Limited access", app.text(R.id.access_level_welcome));
    }

    @Test
    public void welcomeReportsTheSignedInAccountsPurchaseTokensNoneWhileUnpaid() {
        app = AppDriver.start();
        app.signIn("tom@school.example", "tom123");
        // Waits for the welcome screen's token report to reach the server.
        app.settle();
        // With no paid purchase, both tokens are sent as empty strings for account t2.
        Map<?, ?> tokens = lastBody("registerPurchaseTokens");
        assertEquals("t2", tokens.get("u"));
        assertEquals("", tokens.get("monthlyToken"));
        assertEquals("", tokens.get("yearlyToken"));
    }

    @Test
    public void aStoreThatGivesNoPricesShowsTheMessageAndWelcomeReportsNoTokens() throws Exception {
        app = AppDriver.start();
        // a purchase that only a test gives the store: with no working key, its signature can't verify
        String data = new JSONObject().put("orderId", "GPA.2").put("productId", MONTHLY)
                .put("purchaseToken", "token-2").toString();
        // The purchase is added before sign-in so it is present when the welcome screen checks
        // purchases.
        InAppBillingService.connect(app.activity).addPurchase("subs", data, sign(data));
        app.signIn("tom@school.example", "tom123");
        app.settle();
        // Counting from index 0 covers every call since setup, so no token report was sent at all.
        assertFalse(callNames(0).contains("registerPurchaseTokens"));

        app.click(R.id.access_level_welcome);
        // waitForSubscriptions cannot be used here: the prices stay GONE, so its condition would
        // never hold.
        app.waitFor(() -> app.current() instanceof SubscriptionsFragment && app.dialog() == null);
        assertEquals("Subscriptions are not available right now.", app.text(R.id.snackbar_text));
        assertEquals(View.GONE, prices().getVisibility());
    }

    @Test
    public void aGuestsAccessLinkAndLockedActivityShowTheAddAccountBannerThatOpensAddAccount() {
        app = AppDriver.start();
        assertEquals("Limited basic access", app.text(R.id.access_level_welcome));
        app.click(R.id.access_level_welcome);
        waitForBanner();
        // A guest gets AddAccountBannerFragment instead of subscriptions, and tapping the banner
        // image opens AddAccountFragment.
        assertEquals(colour("banner-welcome"), shownColour(R.id.access_limit_banner));
        app.click(R.id.access_limit_banner);
        assertTrue(app.current() instanceof AddAccountFragment);

        openLockedActivity();
        waitForBanner();
        // From a locked activity the guest banner comes with the guestWelcome key, and its button
        // also opens AddAccountFragment.
        assertEquals("guestWelcome", banner().getLockCallKey());
        assertEquals(colour("banner-welcome"), shownColour(R.id.access_limit_banner));
        app.click(R.id.access_limit_button);
        assertTrue(app.current() instanceof AddAccountFragment);
    }

    // Resources: browse all, the first box's first outcome, its locked video
    private void openLockedActivity() {
        app.click(R.id.tab_resources);
        app.click(R.id.browse_all_button);
        app.waitFor(() -> app.current() instanceof TocFragment && app.dialog() == null);
        RecyclerView boxes = app.view(R.id.toc_boxes_list);
        // Expands the first box; after settling, child 1 is the first outcome listed under it.
        boxes.getChildAt(0).performClick();
        app.settle();
        boxes.getChildAt(1).performClick();
        app.waitFor(() -> !(app.current() instanceof TocFragment) && app.dialog() == null);
        RecyclerView activities = app.view(R.id.outcome_activity_list);
        // Only rows currently laid out are searched, so the activity must be visible without
        // scrolling; otherwise the AssertionError below is thrown.
        for (int i = 0; i < activities.getChildCount(); i++) {
            View row = activities.getChildAt(i);
            TextView heading = row.findViewById(R.id.activity_heading);
            // Rows without a heading view are skipped; contentEquals compares against the
            // CharSequence that getText returns.
            if (heading != null && "Fractions explained".contentEquals(heading.getText())) {
                row.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no locked activity");
    }

    private void waitForSubscriptions() {
        // Visible prices mean the store's prices have arrived, not just that the fragment is
        // showing.
        app.waitFor(() -> app.current() instanceof SubscriptionsFragment && app.dialog() == null
                && prices().getVisibility() == View.VISIBLE);
    }

    // the price buttons' "content" (the activity's container has the same id)
    private View prices() {
        // Looks only inside the fragment's own view, where the first view with this id is the
        // price block.
        return app.current().getView().findViewById(R.id.content);
    }

    private RequestBanner banner() {
        // Reads the banner request given to the current fragment as a serializable argument under
        // this key.
        return (RequestBanner) app.current().getArguments().getSerializable("request_banner_bundle_key");
    }

    private void waitForBanner() {
        app.waitFor(() -> app.current() instanceof AddAccountBannerFragment && app.dialog() == null);
    }

    private void back() {
        app.activity.onBackPressed();
        // Every caller expects to be back on Welcome with no dialog, so this waits for exactly
        // that.
        app.waitFor(() -> app.current() instanceof WelcomeFragment && app.dialog() == null);
    }

    private List<String> callNames(int from) {
        List<String> names = new ArrayList<>();
        // Copies the list before taking the sub-list so the loop does not iterate the shared list
        // itself.
        for (Object[] call : new ArrayList<>(calls).subList(from, calls.size())) {
            // Alert calls are left out so assertions see only the other server calls.
            if (!"alerts".equals(call[0]) && !"getAlerts".equals(call[0])) {
                names.add((String) call[0]);
            }
        }
        return names;
    }

    private Map<?, ?> lastBody(String method) {
        Map<?, ?> body = null;
        // The last matching call wins, and the assertion fails if the method was never called.
        for (Object[] call : new ArrayList<>(calls)) {
            if (method.equals(call[0])) {
                body = (Map<?, ?>) call[1];
            }
        }
        assertTrue("no call " + method, body != null);
        return body;
    }

    /** The colour of the server's picture of that name (one solid colour each). */
    private static int colour(String name) {
        // The low 8 bits of the path's hash (0 to 255) over 256 give a hue in [0, 1); for example,
        // 128 gives a hue of 0.5. The result is opaque ARGB, so it can be compared with getPixel
        // directly.
        return java.awt.Color.HSBtoRGB((("/img/" + name + ".png").hashCode() & 0xff) / 256f, 0.55f, 0.8f);
    }

    private int shownColour(int id) {
        // Assumes the view is an ImageView holding a BitmapDrawable, and samples the centre pixel;
        // a 200×100 bitmap is read at (100, 50).
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) app.view(id)).getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Signs as a store would, with a key of the test's own: the app has no working key. */
    private static String sign(String data) throws Exception {
        // A fresh 1024-bit RSA pair is made on each call and its public key is discarded, so the
        // signature matches no key the app holds.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        PrivateKey key = generator.generateKeyPair().getPrivate();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the signature on one line with no line breaks.
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }
}
