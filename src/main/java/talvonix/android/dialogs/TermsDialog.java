/*
 * Shows a title and a message in a non-cancelable dialog, with the message in a JustifiedWebView
 * whose link taps are intercepted. Title and message travel in the arguments bundle and are read
 * in onCreate(). onCreateDialog() inflates the layout, binds the views and fills them, and
 * onDestroyView() unbinds them. mailto: links open an external activity, links starting with http
 * go to OnUrlSelectedListener, and any other link is swallowed.
 */
package talvonix.android.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import talvonix.android.R;
import talvonix.android.logging.Logger;
import talvonix.android.views.JustifiedWebView;

public class TermsDialog extends DialogFragment {
    /**
     * Shared by all instances; used to report a link tap that arrives with no listener set.
     */
    protected static Logger logger = Logger.forClass(TermsDialog.class);
    @BindView(talvonix.android.R.id.terms_title)
    TextView titleTv;
    @BindView(talvonix.android.R.id.terms_message)
    JustifiedWebView messageTv;
    private String title;
    private String message;
    /**
     * Not kept in the arguments, so a fragment recreated by the system has no listener until
     * setUrlListener() is called again.
     */
    private OnUrlSelectedListener urlListener;
    private Unbinder unbinder;

    public static TermsDialog newInstance(String title, String message) {
        TermsDialog dialog = new TermsDialog();
        Bundle args = new Bundle();
        args.putString("dialog_title", title);
        args.putString("dialog_message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Relies on title and message from onCreate(), which runs before onCreateDialog().
     */
    private void bindViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);

        titleTv.setText(title);
        messageTv.setText(message);

        messageTv.setWebViewClient(new UrlOverrideClient());
    }

    private void notifyUrlSelected(String url) {
        // Without a listener, an http link is only logged and nothing opens.
        if (urlListener != null) {
            urlListener.onUrlSelected(url);
        } else {
            logger.error("onUrlSelectedListener can't be null");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("dialog_title");
            message = arguments.getString("dialog_message");
        }
    }

    public void setUrlListener(OnUrlSelectedListener listener) {
        this.urlListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.terms_and_conditions_layout, null);

        // A null listener keeps AlertDialog's default, so OK just dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(rootView)
                .setOnCancelListener(this)
                .setPositiveButton(getString(R.string.ok_button), null)
                .create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment hands its own cancelable flag to the dialog when shown, so that flag is off too.
        setCancelable(false);

        // The bound fields are ready once this method returns and are released again in onDestroyView().
        bindViews(rootView);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface OnUrlSelectedListener {
        void onUrlSelected(String url);
    }

    private class UrlOverrideClient extends WebViewClient {
        /**
         * The request-based overload, called from Lollipop on, passes the URL string to the older
         * overload, so both paths share one rule.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                TermsDialog.this.startActivity(intent);
            } else if (url.startsWith("http")) {
                TermsDialog.this.notifyUrlSelected(url);
            }

            // Returning true for every URL stops the web view from navigating by itself, so the
            // message content stays in place and unmatched schemes do nothing.
            return true;
        }
    }
}
