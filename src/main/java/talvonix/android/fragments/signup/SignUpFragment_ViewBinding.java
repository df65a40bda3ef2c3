/*
 * Connects the fields and handlers of SignUpFragment to an inflated layout, and clears them again.
 * The constructor looks up each required view by id, casts it, and assigns it to the fragment's
 * package-visible fields. It also routes the item selections of the two spinners and clicks on the
 * sign-up button to the fragment's handler methods. The three views that received listeners are
 * kept so unbind can detach them. unbind works once; a second call throws.
 */
package talvonix.android.fragments.signup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SignUpFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View accountTypesSelectorView;
    private View countryCodesSelectorView;
    private View signUpButtonView;

    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView fails with this description if the layout has no such id, so a
        // renamed id surfaces immediately instead of as a null field.
        view = Utils.findRequiredView(source, R.id.account_type_signup, "field 'accountTypesSelector' and method 'onAccountTypeItemSelected'");
        target.accountTypesSelector = Utils.castView(view, R.id.account_type_signup, "field 'accountTypesSelector'", Spinner.class);
        accountTypesSelectorView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded; the fragment looks the item up in its own
                // adapter.
                target.onAccountTypeItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // These fields have no listeners, so the binding does not need to keep their views for
        // unbind.
        target.firstNameInput = Utils.findRequiredViewAsType(source, R.id.first_name_input_signup, "field 'firstNameInput'", EditText.class);
        target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.last_name_input_signup, "field 'lastNameInput'", EditText.class);
        target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input_signup, "field 'emailInput'", EditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input_signup, "field 'passwordInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.country_signup, "field 'countryCodesSelector' and method 'onCountryItemSelected'");
        target.countryCodesSelector = Utils.castView(view, R.id.country_signup, "field 'countryCodesSelector'", Spinner.class);
        countryCodesSelectorView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Updates the fragment's countryCode, which onSignUpClicked reads later.
                target.onCountryItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        target.termsAndCondition = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_signup, "field 'termsAndCondition'", TextView.class);
        target.studentNameInput = Utils.findRequiredViewAsType(source, R.id.student_input_signup, "field 'studentNameInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClicked'");
        signUpButtonView = view;
        // DebouncingOnClickListener suppresses clicks that arrive in rapid succession, so a quick
        // double tap starts only one sign-up.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSignUpClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before the field is cleared, so the fragment's fields can still be
        // reset below.
        SignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accountTypesSelector = null;
        target.firstNameInput = null;
        target.lastNameInput = null;
        target.emailInput = null;
        target.passwordInput = null;
        target.countryCodesSelector = null;
        target.termsAndCondition = null;
        target.studentNameInput = null;

        ((AdapterView<?>) accountTypesSelectorView).setOnItemSelectedListener(null);
        accountTypesSelectorView = null;
        ((AdapterView<?>) countryCodesSelectorView).setOnItemSelectedListener(null);
        countryCodesSelectorView = null;
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
    }
}
