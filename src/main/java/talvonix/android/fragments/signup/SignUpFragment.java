/*
 * Runs the sign-up screen: a form with account-type and country spinners, name, email and password
 * fields, and a terms line that can be tapped. onCreate creates the SignUpPresenter. onViewCreated
 * fills both spinners and preselects a country from the presenter's country code. The spinner
 * callbacks store accountType and countryCode, and onSignUpClicked combines them with the trimmed
 * field text into a SignUpUserInfo for presenter.signUp. The presenter calls back through
 * SignUpView to show dialogs and, after sign-up, onLocalUserReady, which sends a teacher on to
 * AddClassFragment.
 */
package talvonix.android.fragments.signup;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import talvonix.android.R;
import talvonix.android.adapters.PromptSpinnerAdapter;
import talvonix.android.api.request.SignUpUserInfo;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.dialogs.TermsDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.logging.Country;
import talvonix.android.logging.CountryLoader;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.models.AccountType;
import talvonix.android.storage.models.LocalUser;

/**
 * Implements TermsDialog.OnUrlSelectedListener so that showTermsDialog can register this fragment,
 * which lets links tapped in the dialog come back through onUrlSelected.
 */
public class SignUpFragment extends OptionMenuFragment implements TermsDialog.OnUrlSelectedListener, SignUpView {

    /**
     * Created in onCreate and disposed in onDestroyView; the base class reaches it through
     * getPresenter.
     */
    private SignUpPresenter presenter;

    @BindView(R.id.account_type_signup)
    Spinner accountTypesSelector;

    @BindView(R.id.first_name_input_signup)
    EditText firstNameInput;

    @BindView(R.id.last_name_input_signup)
    EditText lastNameInput;

    @BindView(R.id.email_input_signup)
    EditText emailInput;

    @BindView(R.id.password_input_signup)
    EditText passwordInput;

    @BindView(R.id.country_signup)
    Spinner countryCodesSelector;

    @BindView(R.id.terms_and_conditions_signup)
    TextView termsAndCondition;

    @BindView(R.id.student_input_signup)
    EditText studentNameInput;

    /**
     * Both wrappers are read back in the selection callbacks. Their getItem returns Object, which
     * is why those callbacks cast the result.
     */
    private PromptSpinnerAdapter accountTypesAdapter;
    private PromptSpinnerAdapter countryCodesAdapter;
    /**
     * Set only by onAccountTypeItemSelected, so it stays null until the spinner reports a
     * selection, and it is sent as-is to the builder.
     */
    private String accountType;
    /**
     * Holds "" when the adapter returns null for the selected position. It stays null if loading
     * the countries failed, because then no adapter is set and no selection is reported.
     */
    private String countryCode;

    /**
     * Preselects the country that CountryLoader matches to the presenter's country code. The adapter
     * must already be set, because the position indexes into it.
     */
    private void setCountrySelection(List<Country> countryList, CountryLoader countryLoader) {
        String id = this.presenter.getCountryCode();
        int selectedPosition = countryLoader.findCountryPosition(countryList, id);
        countryCodesSelector.setSelection(selectedPosition);
    }

    /**
     * The order of the list is parent, then teacher. The lowercase strings still match in
     * updateStudentNameVisibility because that check uses equalsIgnoreCase.
     */
    private void setupAccountTypes() {
        String parent = AccountType.PARENT.toLowerCaseString();
        String teacher = AccountType.TEACHER.toLowerCaseString();
        List<String> accountTypes = Arrays.asList(parent, teacher);

        // Collapsed rows use account_type_row_layout and the open list uses
        // spinner_dropdown_layout; PromptSpinnerAdapter then wraps this adapter.
        ArrayAdapter<String> userAccountTypes = new ArrayAdapter<>(getContext(), R.layout.account_type_row_layout, accountTypes);
        userAccountTypes.setDropDownViewResource(R.layout.spinner_dropdown_layout);

        accountTypesAdapter = new PromptSpinnerAdapter(userAccountTypes, R.layout.account_type_row_layout, getContext());
        accountTypesSelector.setAdapter(accountTypesAdapter);
    }

    /**
     * A JSONException from loadCountries is only printed. The country spinner is then left without
     * an adapter and without a preselected entry.
     */
    private void setupCountryCodes() {
        try {
            CountryLoader countryLoader = new CountryLoader(getActivity());
            List<Country> countries = countryLoader.loadCountries();

            ArrayAdapter<Country> countriesAdapter = new ArrayAdapter<>(getContext(), R.layout.country_code_row_layout, countries);
            countriesAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
            countryCodesAdapter = new PromptSpinnerAdapter(countriesAdapter, R.layout.country_code_row_layout, getContext());
            countryCodesSelector.setAdapter(countryCodesAdapter);

            // Runs after setAdapter, because the position it picks indexes into the adapter that
            // was just set.
            setCountrySelection(countries, countryLoader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the end of the terms sentence as a blue, underlined link that calls
     * presenter.loadTerms. The spannable string must be no longer than the full text, or the start
     * index goes negative and setSpan fails.
     */
    private void setupTermsText() {
        final String fullText = getString(R.string.signup_terms_and_conditions);
        final String spannableText = getString(R.string.spannable_terms_and_conditions);

        SpannableString spannableTermsText = new SpannableString(fullText);

        // the clickable part is the tail of the full text
        int startSpannableTerms = fullText.length() - spannableText.length();
        // For example, a full text of 40 characters with a 20-character link part gives the span
        // range [20, 40).
        int endSpannableTerms = fullText.length();

        ClickableSpan spanTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.loadTerms();
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
        // edge. The two style spans below pass flag 0 instead.
        spannableTermsText.setSpan(spanTerms, startSpannableTerms, endSpannableTerms, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int spannableColor = getResources().getColor(R.color.blue_clickable_text_selector);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(spannableColor);

        spannableTermsText.setSpan(foregroundSpan, startSpannableTerms, endSpannableTerms, 0);
        spannableTermsText.setSpan(new UnderlineSpan(), startSpannableTerms, endSpannableTerms, 0);

        termsAndCondition.setText(spannableTermsText);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan. The
        // transparent highlight hides the background shown while the link is pressed.
        termsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndCondition.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The student name field is shown only for a parent account. Any other value, null included,
     * hides it with GONE so it takes no space.
     */
    private void updateStudentNameVisibility(String accountType) {
        boolean isAccountTypeParent = AccountType.PARENT.toString().equalsIgnoreCase(accountType);
        int visibility = isAccountTypeParent ? View.VISIBLE : View.GONE;
        studentNameInput.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container.
        return inflater.inflate(R.layout.signup_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupCountryCodes reads the country code from this presenter, so it must exist before the
        // view is set up.
        presenter = new SignUpPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupCountryCodes reads the presenter's country code, which is available here because
        // onCreate runs before onViewCreated.
        setupAccountTypes();
        setupCountryCodes();
        setupTermsText();
    }

    @Override
    public void onAccountClick(){
        // Sets the title shown for the account option.
        setAccountTitle(R.string.create_free_account_title);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        // Hands the base class the same presenter this fragment created, so its connectivity
        // handling works on the same request tracking.
        return presenter;
    }

    @Override
    public void showInvalidUserInfoDialog() {
        InfoDialog
                .newInstance(null, getString(R.string.clarify_user_info_dialog_message))
                .show(getSupportFragments(), "not_valid_user_info");
    }

    /**
     * Reached from the presenter once the security-level dialog returns a user. The menu is
     * reloaded for every account type; only a teacher also stops the activity timer and opens
     * AddClassFragment, with the presenter's country code and the user's id.
     */
    @Override
    public void onLocalUserReady(LocalUser user) {
        reloadMenu();
        if (AccountType.TEACHER == user.getType()) {
            getMainActivity().stopTimer();
            this.requestFragment(AddClassFragment.newInstance(this.getPresenter().getCountryCode(), user.getU(), true));
        }
    }

    @Override
    public void onUrlSelected(final String link) {
        // Downloading the linked file is handed to the presenter, with the activity as context.
        presenter.downloadFile(getActivity(), link);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard is shown when the fragment starts and hidden in onStop, in both cases with
        // the first-name field as the target.
        KeyboardUtils.showKeyboard(getActivity(), firstNameInput);
    }

    @Override
    public void showTermsDialog(String terms) {
        TermsDialog dialog = TermsDialog.newInstance(getString(R.string.terms_and_conditions_title), terms);
        dialog.setUrlListener(this);
        dialog.show(getSupportFragments(), "terms");
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideKeyboard(getActivity(), firstNameInput);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are disposed before super.onDestroyView() runs.
        presenter.disposeAll();
        super.onDestroyView();
    }

    @OnItemSelected(R.id.account_type_signup)
    public void onAccountTypeItemSelected(int position) {
        // If the adapter returns null here, updateStudentNameVisibility hides the student field and null is sent
        // as the type.
        accountType = (String) accountTypesAdapter.getItem(position);
        updateStudentNameVisibility(accountType);
    }

    @OnItemSelected(R.id.country_signup)
    public void onCountryItemSelected(int position) {
        // The position comes from PromptSpinnerAdapter, so getItem may return null, and that case
        // is mapped to an empty code below.
        Country country = (Country)countryCodesAdapter.getItem(position);
        countryCode = (country == null) ? "" : country.getCode();
    }

    @OnClick(R.id.sign_up_button)
    public void onSignUpClicked() {
        // Every text field, the password included, is trimmed. The student name is sent even while
        // the field is hidden. Validity is checked by the presenter through
        // SignUpUserInfo.isValid.
        SignUpUserInfo userInfo = new SignUpUserInfo.Builder()
                .firstName(firstNameInput.getText().toString().trim())
                .lastName(lastNameInput.getText().toString().trim())
                .email(emailInput.getText().toString().trim())
                .password(passwordInput.getText().toString().trim())
                .country(countryCode)
                .type(accountType)
                .studentName(studentNameInput.getText().toString().trim())
                .build();
        // Only the type and country are logged; no names or credentials are written.
        logger.info("SignUpFragment: onSignUpClicked: type - " + accountType + ", country - " + countryCode);
        presenter.signUp(userInfo);
    }
}
