/*
 * Drives one full app start and records it: AppDriver starts the app, a wait polls the curriculum
 * spinner until its selected row carries a left-hand drawable, the looper is settled, and the
 * frame is written to the file named by a system property.
 */
package talvonix.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): TalvonixApp, then the launcher activity, against the school server's
 * stand-in; runs until the splash hands over to the accounts tab and saves a screenshot to -Dscreenshot (default
 * target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.start();
        // The curriculum row's image comes last (Picasso, from the stand-in).
        app.waitFor(() -> {
            android.view.View row = ((android.widget.Spinner) app.view(R.id.curriculum_selector_welcome)).getSelectedView();
            // Index 0 of getCompoundDrawables() is the left drawable, which is null until the
            // image arrives, so the screenshot never shows an empty icon slot.
            return row instanceof android.widget.TextView && ((android.widget.TextView) row).getCompoundDrawables()[0] != null;
        });
        app.settle();
        // Falls back to target/start.png when -Dscreenshot is not given.
        String file = System.getProperty("screenshot", "target/start.png");
        app.screenshot(file);
        System.out.println("Showing " + app.current().getClass().getSimpleName() + "; screenshot: " + file);
    }
}
