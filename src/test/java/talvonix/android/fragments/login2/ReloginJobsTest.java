/*
 * Tests the session timer's re-login with time moved by the test. Before each test, an RxJava hook
 * replaces every periodic timer with one scheduled on the Android main thread, so Robolectric's
 * looper clock drives its ticks. After each test the hook is reset so later tests get normal
 * timers. passTime advances that clock and then settles the app. One test checks that a
 * middle-level account is asked for its password at the 2-minute mark, that a wrong password shows
 * an error, the right one closes the dialog and Cancel logs out. The other checks that a low-level
 * account is never asked.
 */
package talvonix.android.fragments.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OnSubscribeTimerPeriodically;
import rx.plugins.RxJavaHooks;
import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.TalvonixApp;
import talvonix.android.dialogs.requestsecuritylevel.SecurityLevelDialog;
import talvonix.android.fragments.welcome.WelcomeFragment;

/**
 * Re-login on the 2-minute session timer (MainPresenter, LoginFragment2). The timer's ticks are moved onto the main
 * looper, whose clock the test advances, in place of the wall clock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloginJobsTest {

    /** The timer counts on the looper clock from when the app starts it (it subscribes on a thread of its own). */
    @Before
    public void timerOnTheLooperClock() {
        // The hook sees the OnSubscribe of every Observable as it is created. Anything other than
        // a periodic timer is passed through unchanged.
        RxJavaHooks.setOnObservableCreate(onSubscribe -> {
            if (!(onSubscribe instanceof OnSubscribeTimerPeriodically)) {
                return onSubscribe;
            }
            // The creation time is taken on the looper clock, so the initial delay counts from
            // creation even if the subscription comes later.
            long start = SystemClock.uptimeMillis();
            // The timer's unit, initialDelay and period are private fields of
            // OnSubscribeTimerPeriodically. They are read by these names, and a missing name ends
            // in a RuntimeException.
            TimeUnit unit = field(onSubscribe, "unit");
            long delay = unit.toMillis(field(onSubscribe, "initialDelay"));
            long period = unit.toMillis(field(onSubscribe, "period"));
            // At subscribe time the remaining delay is start + delay - now, clamped at 0. For
            // example, a 120000 ms delay created at 1000 and subscribed at 31000 waits 90000 ms.
            // The period is carried over in milliseconds.
            return (Observable.OnSubscribe<Long>) subscriber -> new OnSubscribeTimerPeriodically(
                    Math.max(0, start + delay - SystemClock.uptimeMillis()), period, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()).call(subscriber);
        });
    }

    @After
    public void resetHooks() {
        // Clears every RxJavaHooks hook, including the one set above.
        RxJavaHooks.reset();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void passTime(AppDriver app, Duration time) {
        // idleFor runs every main-looper task that falls due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        app.settle();
    }

    @Test
    public void middleLevelAccountEntersItsPasswordWhenTheTimerFiresAndCancelLogsOut() {
        AppDriver app = AppDriver.start();
        app.signIn("nina@home.example", "nina123", R.id.middle_parent_sec_level);
        // 110 s and then 10 s straddle the 120 s tick: no dialog at 110 s, the dialog by 120 s.
        passTime(app, Duration.ofSeconds(110));
        assertNull(app.dialog());

        passTime(app, Duration.ofSeconds(10));
        assertTrue(app.dialog() instanceof SecurityLevelDialog);
        assertEquals(app.activity.getString(R.string.access_to_current_account_dialog_title), app.text(R.id.title_security_level));
        // A wrong password keeps the dialog open and shows its error line.
        app.type(R.id.input_password_security_level, "nina12");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, app.view(R.id.error_message_security_level).getVisibility());
        app.type(R.id.input_password_security_level, "nina123");
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(app.dialog());
        assertEquals("Nina Home", app.text(R.id.sl_title));

        // After a correct password the next prompt again comes 120 s later.
        passTime(app, Duration.ofSeconds(110));
        assertNull(app.dialog());
        passTime(app, Duration.ofSeconds(10));
        assertTrue(app.dialog() instanceof SecurityLevelDialog);
        app.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        app.waitFor(() -> app.current() instanceof WelcomeFragment && app.dialog() == null);

        // Cancel clears the selected key, and the screen falls back to the guest title.
        assertTrue(TextUtils.isEmpty(TalvonixApp.getComponent().getSelectedUserKey()));
        assertEquals(app.activity.getString(R.string.guest_title), app.text(R.id.sl_title));
        assertEquals(app.activity.getString(R.string.guest_title), app.text(R.id.user_heading));
    }

    @Test
    public void lowLevelAccountContinuesWhenTheTimerFires() {
        AppDriver app = AppDriver.start();
        app.signIn("tom@school.example", "tom123");
        // Five minutes spans two ticks, and a low-level account gets no dialog on either.
        passTime(app, Duration.ofMinutes(5));

        assertNull(app.dialog());
        assertEquals("t2", TalvonixApp.getComponent().getSelectedUserKey());
        assertEquals("Tom Newman", app.text(R.id.sl_title));
    }
}
