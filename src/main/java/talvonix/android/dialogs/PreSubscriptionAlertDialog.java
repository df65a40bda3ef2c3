/*
 * Asks for an email address, driven by a Banner passed in the arguments: the banner decides
 * whether the email field is shown and what message text appears. Views are inflated and bound in
 * onCreateDialog(). onStart() then takes over the Continue button, so that invalid input keeps the
 * dialog open with an error. A valid entry reaches AlertDialogListener.onResult() as the trimmed
 * email string. Back presses and outside touches can't cancel the dialog.
 */
package talvonix.android.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import talvonix.android.R;
import talvonix.android.api.models.Banner;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.logging.Logger;
import talvonix.android.views.CustomCursorEditText;

public class PreSubscriptionAlertDialog extends DialogFragment {
    /**
     * These are filled by ButterKnife.bind() in onCreateDialog() and set back to null when the
     * unbinder runs in onCancel().
     */
    @BindView(talvonix.android.R.id.enterEmailTitle)
    TextView enterEmailTitle;
    @BindView(talvonix.android.R.id.dialogEmailInput)
    CustomCursorEditText emailInput;
    @BindView(talvonix.android.R.id.emailInputWrapper)
    TextInputLayout emailInputWrapper;
    @BindView(talvonix.android.R.id.message)
    TextView message;
    private AlertDialogListener listener;
    private Banner banner;
    private Unbinder unbinder;

    public static PreSubscriptionAlertDialog newInstance(Banner banner) {
        PreSubscriptionAlertDialog dialog = new PreSubscriptionAlertDialog();
        Bundle args = new Bundle();
        args.putSerializable("banner_bundle_key", banner);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            banner = (Banner) arguments.getSerializable("banner_bundle_key");
        }
    }

    public void setListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Needs banner from onCreate() and the bound views, so it must run after bind(). A hidden
     * email wrapper also makes isEmailValid() accept any input.
     */
    private void setupViews() {
        Logger.forClass(getClass()).error("setupViews(), banner: " + banner);

        // Email
        if (!banner.getRequestEmail()) {
            enterEmailTitle.setVisibility(View.GONE);
            emailInputWrapper.setVisibility(View.GONE);
        }
        setupEmailWatcher();

        String bannerMessage = banner.getMessage();
        if (TextUtils.isEmpty(bannerMessage)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(bannerMessage);
        }
    }

    private void setupEmailWatcher() {
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears the error shown by a failed submit.
                emailInputWrapper.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void focusEmailInput() {
        // The keyboard is raised only when the email field is in use.
        if (emailInputWrapper.getVisibility() == View.VISIBLE) {
            KeyboardUtils.showKeyboard(getActivity(), emailInput);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.presubscription_dialog_layout, null);
        unbinder = ButterKnife.bind(this, rootView);

        setupViews();

        // Both buttons get a null listener here. Cancel keeps AlertDialog's default of dismissing
        // on click, and Continue is rewired in onStart().
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(rootView)
                .setOnCancelListener(this)
                .setNegativeButton(getString(R.string.cancel_button), null)
                .setPositiveButton(getString(R.string.continue_button), null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment hands its own cancelable flag to the dialog when shown, so that flag is off too.
        setCancelable(false);
        return dialog;
    }

    /**
     * getButton() returns the button only once super.onStart() has shown the dialog, which is why
     * the rewiring happens here. A listener set straight on the button replaces AlertDialog's
     * click handling, so Continue no longer dismisses by itself and a bad email keeps the dialog
     * open.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onContinueClicked);
        focusEmailInput();
    }

    void onContinueClicked(View view) {
        submitEmail();
    }

    private void submitEmail() {
        String email = emailInput.getText().toString().trim();
        if (isEmailValid(email)) {
            if (listener != null) {
                listener.onResult(email);
                getDialog().dismiss();
            }
        } else {
            String errorText = getString(R.string.error_message_presubscription_dialog);
            emailInputWrapper.setError(errorText);
        }
    }

    private void unbindViews() {
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        unbindViews();

        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * && binds before ||, so input is valid when it is non-empty and contains "@", or when the
     * email wrapper is hidden, in which case even an empty string passes.
     */
    private boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && email.contains("@") || emailInputWrapper.getVisibility() == View.GONE;
    }
}
