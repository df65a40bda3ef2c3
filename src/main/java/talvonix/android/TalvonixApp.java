/*
 * Application subclass that starts Fabric with Crashlytics on creation and publishes the
 * AccountManager instance as a static AccountProvider, which presenters read through getComponent.
 */
package talvonix.android;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import talvonix.android.account.AccountManager;
import talvonix.android.account.AccountProvider;

/**
 * The main application
 */
public class TalvonixApp extends Application {

    private static AccountProvider component;

    public static AccountProvider getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The component stays null until this line runs, so any reader before onCreate gets null.
        component = AccountManager.getInstance(this);
    }
}
