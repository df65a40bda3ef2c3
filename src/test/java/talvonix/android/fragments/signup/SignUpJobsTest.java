/*
 * Drives the sign-up screen through AppDriver in a Robolectric activity. Each test starts a fresh
 * app and reaches SignUpFragment from the welcome screen, then either fills and submits the form
 * or opens the terms. A parent sign-up ends in a dialog that chooses a security level, after which
 * the stored LocalUser and the selected-user key are read back. A teacher sign-up first meets an
 * info dialog for a blank last name, then lands on AddClassFragment. The terms test registers a
 * PDF viewer with Robolectric's package manager before opening the screen, so the page's PDF link
 * can be offered to it through a chooser.
 */
package talvonix.android.fragments.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import talvonix.android.AppDriver;
import talvonix.android.R;
import talvonix.android.TalvonixApp;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.dialogs.TermsDialog;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.logging.Country;
import talvonix.android.models.AccountType;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.JustifiedWebView;

/** Sign up (SignUpFragment, from Add account's "new account") and the terms it links to. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    /**
     * Taps the welcome screen's add-account button, then the new-account container, and waits
     * until SignUpFragment is current so callers can look up the form's views straight away.
     */
    private static void openSignUp(AppDriver app) {
        app.click(R.id.add_account_btn_welcome);
        app.click(R.id.add_new_container);
        app.waitFor(() -> app.current() instanceof SignUpFragment);
    }

    /** Picks a row of a spinner as a user does (row 0 is the prompt). */
    private static void choose(AppDriver app, int spinner, int row) {
        ((Spinner) app.view(spinner)).setSelection(row);
        // Settling after setSelection lets the spinner's selection listener run before the caller
        // checks anything, such as whether the student field is shown.
        app.settle();
    }

    /**
     * Types the four fields every account type has; the student name field is typed separately
     * because only the parent choice shows it.
     */
    private static void fill(AppDriver app, String first, String last, String email, String password) {
        app.type(R.id.first_name_input_signup, first);
        app.type(R.id.last_name_input_signup, last);
        app.type(R.id.email_input_signup, email);
        app.type(R.id.password_input_signup, password);
    }

    @Test
    public void parentSignUpStoresTheNewAccountWithTheChosenLevelsAndSelectsIt() {
        AppDriver app = AppDriver.start();
        openSignUp(app);
        // The country spinner already holds GB before the user picks anything.
        assertEquals("GB", ((Country) ((Spinner) app.view(R.id.country_signup)).getSelectedItem()).getCode());
        // Row 1 is the choice that stores a PARENT account and makes the student name field
        // visible.
        choose(app, R.id.account_type_signup, 1);
        assertEquals(View.VISIBLE, app.view(R.id.student_input_signup).getVisibility());
        fill(app, "Ann", "Lane", "ann.lane@home.example", "ann123");
        app.type(R.id.student_input_signup, "Mia Lane");
        app.click(R.id.sign_up_button);
        // Submitting opens a dialog; picking the high level in it and confirming stores the
        // account with SecurityLevelType.HIGH.
        app.waitFor(() -> app.dialog() != null);
        app.view(R.id.high_parent_sec_level).performClick();
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The account is looked up by its email in the app component, so this proves it was stored
        // locally. Its u must equal the selected user key, which means the new account was also
        // selected. The title joins the first and last names with one space.
        LocalUser user = TalvonixApp.getComponent().getLocalUser("ann.lane@home.example");
        assertEquals(AccountType.PARENT, user.getType());
        assertEquals(SecurityLevelType.HIGH, user.getOwnSecurityLevel());
        assertEquals("ann123", user.getOwnPassword());
        assertEquals(user.getU(), TalvonixApp.getComponent().getSelectedUserKey());
        assertEquals("Ann Lane", app.text(R.id.sl_title));
    }

    @Test
    public void teacherSignUpAsksToClarifyInvalidInputThenGoesOnToAddClass() {
        AppDriver app = AppDriver.start();
        openSignUp(app);
        // Row 2 is the teacher choice, which removes the student field entirely (GONE, not
        // INVISIBLE).
        choose(app, R.id.account_type_signup, 2);
        assertEquals(View.GONE, app.view(R.id.student_input_signup).getVisibility());
        // A last name of a single space counts as invalid. The dialog is checked without a wait,
        // so it must already be showing once the click returns.
        fill(app, "Rob", " ", "rob.stone@school.example", "rob123");
        app.click(R.id.sign_up_button);
        assertTrue(app.dialog() instanceof InfoDialog);
        assertEquals(app.activity.getString(R.string.clarify_user_info_dialog_message), app.text(android.R.id.message));
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // After the last name is corrected, a second submit opens a dialog whose positive button
        // leads on to AddClassFragment.
        app.type(R.id.last_name_input_signup, "Stone");
        app.click(R.id.sign_up_button);
        app.waitFor(() -> app.dialog() != null);
        app.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        app.waitFor(() -> app.current() instanceof AddClassFragment);

        LocalUser teacher = TalvonixApp.getComponent().getLocalUser("rob.stone@school.example");
        assertEquals(AccountType.TEACHER, teacher.getType());
        assertEquals(teacher.getU(), TalvonixApp.getComponent().getSelectedUserKey());
        Spinner grades = app.view(R.id.class_grade_add_class);
        // The wait needs more than one entry rather than just an adapter, so the count of 7 is
        // read only after the grade list has been filled.
        app.waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > 1);
        assertEquals(7, grades.getAdapter().getCount());
    }

    @Test
    public void termsLinkShowsTheServerTermsAndTheirPdfLinkOffersTheFileToAViewer() throws Exception {
        AppDriver app = AppDriver.start();
        // Marks external storage as mounted before the terms' PDF is saved. The file is later read
        // back from the path in the view intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This ResolveInfo is registered for ACTION_VIEW with the PDF MIME type, so the app's
        // query for a PDF viewer finds one and it takes the chooser path.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.pdfviewer";
        viewer.activityInfo.name = "org.example.pdfviewer.ViewerActivity";
        shadowOf(app.activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
        openSignUp(app);

        TextView terms = app.view(R.id.terms_and_conditions_signup);
        Spanned text = (Spanned) terms.getText();
        // Calling the first ClickableSpan's onClick does what a tap on the link in the terms text
        // would do.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        app.waitFor(() -> app.dialog() instanceof TermsDialog);
        WebView page = app.view(R.id.terms_message);
        // The page's HTML comes from the last loadDataWithBaseURL call that Robolectric recorded,
        // not from any rendered output.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Terms and conditions"));
        // a half-transparent text colour reaches the page with CSS's alpha, from 0 to 1
        ((JustifiedWebView) page).setTextColor(0x80000000);
        // An alpha byte of 0x80 is 128, and 128/255 is about 0.502, so only the prefix up to 0.5
        // is matched. The data is read again because setTextColor must reload the page with the
        // new colour.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("color:rgba(0,0,0,0.5"));

        // Takes the first http(s) href in the terms page and hands it to the WebViewClient's
        // shouldOverrideUrlLoading, as if that link had been tapped inside the WebView.
        Matcher link = Pattern.compile("href=\"(http[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        app.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual view intent in EXTRA_INTENT, and that inner intent carries
        // the type and the file URI.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        byte[] pdf = Files.readAllBytes(new File(view.getData().getPath()).toPath());
        // The first five bytes are decoded as ISO-8859-1 so that each byte maps to one char, and
        // they must begin with the PDF header.
        assertTrue(new String(pdf, 0, 5, "ISO-8859-1").startsWith("%PDF"));
    }
}
