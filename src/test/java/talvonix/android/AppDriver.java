/*
 * Boots the app for a Robolectric test: launch starts the server, wipes the last test's singletons
 * and reruns Application.onCreate, optionally creates the manifest's providers, then builds
 * MainActivity from a launcher intent. The static last links each driver to App.onTerminate, which
 * tears its activity down when the test ends. Tests then act through view, click, type and the
 * dialog and menu helpers, and each action is followed by settle or waitFor, which pump the main
 * looper and run queued services between steps.
 */
package talvonix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import schoolserver.SchoolServer;
import talvonix.android.activities.MainActivity;

/**
 * Does the host's part for tests and the start: the school server's stand-in on 127.0.0.1, the launcher intent
 * to MainActivity, services that the app starts, and the main looper run until the screen shows what is waited for.
 */
public class AppDriver {

    public final MainActivity activity;
    /**
     * Drives the activity through its lifecycle; App.onTerminate uses it for the final pause, stop
     * and destroy.
     */
    public final ActivityController<MainActivity> controller;
    /** The app that the last launch started; its process ends with the test (App). */
    private static AppDriver last;

    private AppDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        // Each new driver replaces the last, so only the latest launch is torn down when the test
        // ends.
        last = this;
    }

    /**
     * The application as the tests run it (robolectric.properties): the process ends with its test. Robolectric resets
     * the main looper after a test, then runs it while it sets up the next one, before that test's ActivityThread
     * exists. A server answer (or picture, or store callback) that the last test's app still had in flight would land
     * there and lay out that app's window, which fails without an ActivityThread. Robolectric calls onTerminate when
     * the test ends: destroying the activity there removes its window and disposes its calls, as the process's end
     * would.
     */
    public static class App extends TalvonixApp {
        @Override
        public void onTerminate() {
            if (last != null) {
                // Steps follow Android's own teardown order; nulling last keeps a second
                // onTerminate from destroying the same activity again.
                last.controller.pause().stop().destroy();
                last = null;
            }
            super.onTerminate();
        }
    }

    /** Starts the app as Android does from the launcher, and waits until the splash has handed over to a tab. */
    public static AppDriver start() {
        AppDriver app = launch(true);
        // Returns once the content fragment is anything but the splash; startWithoutProviders
        // skips this wait.
        app.waitFor(() -> !(app.current() instanceof talvonix.android.fragments.splash.SplashFragment));
        return app;
    }

    public Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Runs the main looper, the services the app starts, and lets background calls finish, until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        // Deadline of 60 seconds of real time, measured with nanoTime so wall-clock changes do not
        // affect it.
        long end = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (true) {
            runStartedServices();
            // Runs main-looper tasks due within the next 100 ms of looper time, so posted delays
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition fails, so a condition met on the last round still
            // passes; the message names the screen then shown.
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out; screen: " + current());
            }
            try {
                // The real sleep gives threads off the looper, such as network calls, time to post
                // their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the looper a little, for screens that only settle. */
    public void settle() {
        // A fixed ten rounds, about one second of looper time and at least 200 ms of real time,
        // with no condition checked.
        for (int i = 0; i < 10; i++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each test runs as a new process of the app: the singletons of the last test's process go, and the application
     * is created again on this test's fresh data.
     */
    private static void newProcess() {
        // Each row is a class name followed by the static fields set to null; LocalUserDao, for
        // example, loses both instance and db. A renamed field throws NoSuchFieldException, turned
        // into a RuntimeException that fails the test at launch.
        String[][] statics = {
                {"talvonix.android.account.AccountManager", "instance"},
                {"talvonix.android.storage.LocalUserDao", "instance", "db"},
                {"talvonix.android.storage.SessionPrefs", "instance", "prefs"},
                {"talvonix.android.ProgressDialogHelper", "progressDialog"},
                {"com.google.firebase.iid.FirebaseInstanceId", "instance"},
                {"io.fabric.sdk.android.Fabric", "instance"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"}};
        try {
            for (String[] type : statics) {
                for (int i = 1; i < type.length; i++) {
                    java.lang.reflect.Field field = Class.forName(type[0]).getDeclaredField(type[i]);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
            java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            // The tap flag is static, so it is set back to true here, letting this test's first
            // tap through whatever the last test left.
            taps.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Must come after the reset, so onCreate rebuilds the singletons against this test's data.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The manifest's content providers, which Android creates when the process starts. */
    @SuppressWarnings("unchecked")
    private static void startProviders() {
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            // Every provider the manifest declares is created with its declared authority, in the
            // order the package manager lists them.
            for (android.content.pm.ProviderInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(info.name))
                        .create(info.authority);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        Intent intent;
        // Drains the queue of startService intents; services started while one runs are picked up
        // by the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // An explicit component gives the class directly; an implicit intent is resolved
                // through the package manager.
                String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                        : RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name;
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                // Each intent gets a freshly created service and one onStartCommand with flags 0
                // and start id 1; the service is not destroyed here.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View view = activity.findViewById(id);
        if (view == null && dialog() != null) {
            view = dialog().getDialog().findViewById(id);
        }
        if (view == null) {
            // Fails with the id's resource name and the current fragment, which tells which screen
            // lacked the view.
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + current());
        }
        return (T) view;
    }

    /** Taps the view and lets the app act on it. */
    public void click(int id) {
        View view = view(id);
        // performClick returns false when no click listener is set, so tapping a view nothing
        // listens to fails the test.
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a tap on " + activity.getResources().getResourceEntryName(id));
        }
        settle();
    }

    /**
     * Sets the text directly, with no key events, and does not settle afterwards.
     */
    public void type(int id, String text) {
        ((android.widget.TextView) view(id)).setText(text);
    }

    /** The dialog on top of the screen, or null. */
    public DialogFragment dialog() {
        DialogFragment top = null;
        java.util.ArrayDeque<FragmentManager> managers = new java.util.ArrayDeque<>();
        managers.add(activity.getSupportFragmentManager());
        // Breadth-first over the activity's fragment manager and the child managers of every added
        // fragment; the last showing dialog found wins, so top means last in that order.
        while (!managers.isEmpty()) {
            for (Fragment fragment : managers.poll().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.isAdded() && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    top = (DialogFragment) fragment;
                }
                if (fragment.isAdded()) {
                    managers.add(fragment.getChildFragmentManager());
                }
            }
        }
        return top;
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog on top. */
    public void clickDialogButton(int which) {
        ((AlertDialog) dialog().getDialog()).getButton(which).performClick();
        settle();
    }

    /** Saves what the screen shows as a PNG file. */
    public void screenshot(String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; before layout that size is 0, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts the app as start() does but leaves out the manifest's content providers (so no push token is made), and
     * returns at once, with the splash showing.
     */
    public static AppDriver startWithoutProviders() {
        return launch(false);
    }

    private static AppDriver launch(boolean providers) {
        // Order matters: the server is up before onCreate runs, and providers exist before the
        // activity starts.
        SchoolServer.start();
        newProcess();
        if (providers) {
            startProviders();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return new AppDriver(Robolectric.buildActivity(MainActivity.class, launcher).setup());
    }

    /**
     * Adds an account as a user does: Welcome's add button, log in, e-mail and password, the given radios (e.g.
     * R.id.middle_parent_sec_level) on the security dialog, then OK.
     */
    public void signIn(String login, String password, int... levelRadios) {
        // Back to the root first, so the accounts tab can be reached from any screen.
        activity.popToRoot();
        ((android.widget.RadioButton) view(R.id.tab_accounts)).performClick();
        settle();
        click(R.id.add_account_btn_welcome);
        click(R.id.add_existing_container);
        type(R.id.email_login_input, login);
        type(R.id.password_login_input, password);
        click(R.id.log_in_button);
        // Waits for the security dialog, clicks each given radio in order, then confirms and waits
        // for Welcome.
        waitFor(() -> dialog() != null);
        for (int radio : levelRadios) {
            view(radio).performClick();
        }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> current() instanceof talvonix.android.fragments.welcome.WelcomeFragment);
    }

    /** The options menu the screen shows in the toolbar, built again as when the user opens it. */
    public android.view.Menu menu() {
        // Invalidating and settling rebuilds the menu from the current screen's state before it is
        // read.
        activity.invalidateOptionsMenu();
        settle();
        return ((android.support.v7.widget.Toolbar) view(R.id.sl_toolbar)).getMenu();
    }

    /** Taps the item of the toolbar's options menu, which must be shown, and lets the app act on it. */
    public void clickMenuItem(int id) {
        android.view.Menu menu = menu();
        // An item that exists but is hidden fails the same way as a missing one.
        if (menu.findItem(id) == null || !menu.findItem(id).isVisible()) {
            throw new AssertionError("the menu shows no " + activity.getResources().getResourceEntryName(id));
        }
        menu.performIdentifierAction(id, 0);
        settle();
    }

    /** The text of the TextView (on the screen or the dialog on top). */
    public String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    /** The text of the TextView with the id inside the view (a list row, ...). */
    public static String text(View root, int id) {
        // Searches only inside root, so the rows of a list can be read one by one.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
