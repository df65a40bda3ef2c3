package talvonix.android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInProbe {
    @Test public void probe() throws Exception {
        AppDriver app = AppDriver.start();
        app.signIn("parent@home.example", "parent123");
        app.settle();
        app.screenshot("/tmp/signin.png");
        System.out.println("NOW " + app.current() + " title " + ((android.widget.TextView) app.view(R.id.sl_title)).getText());
    }
}
