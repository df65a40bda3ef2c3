/*
 * Presenter for the option menu fragment, built on LoginPresenter for its tokens, connectivity
 * check and task tracking. openExternalLink shows urls in a Custom Tab styled with the app colours
 * and animations. downloadFile and sendActivityResult each check connectivity, refresh the view
 * and start a tracked task; the download's subscriber then opens the saved PDF in a viewer chosen
 * by the user or sends the user to a store page, while the result's subscriber only logs.
 */
package talvonix.android.fragments.user.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import talvonix.android.R;
import talvonix.android.api.models.SimpleResponse;
import talvonix.android.browser.CustomTabsHelper;
import talvonix.android.browser.FallbackOpener;
import talvonix.android.fragments.ConnectivityPresenter.ResponseSubscriber;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.fragments.login2.LoginView;
import talvonix.android.task.DownloadPdfTask;
import talvonix.android.task.SetResultTask;

public class OptionMenuPresenter extends LoginPresenter {


    public OptionMenuPresenter(LoginView view) {
        super(view);
    }

    /**
     * A new intent is built on every call, using the app primary colours for the toolbars and
     * slide animations for entry and exit.
     */
    private CustomTabsIntent buildTabsIntent(Activity activity){
        return new CustomTabsIntent
                .Builder()
                .setToolbarColor(activity.getResources().getColor(R.color.colorPrimary))
                .setSecondaryToolbarColor(activity.getResources().getColor(R.color.colorPrimaryDark))
                .setShowTitle(true)
                .addDefaultShareMenuItem()
                .setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .build();
    }

    public void openExternalLink(Activity activity, String url) {
        logger.info("OptionMenuPresenter: openExternalLink: url - " + url);
        CustomTabsIntent intent = buildTabsIntent(activity);
        Uri uri = Uri.parse(url);
        // A new FallbackOpener is passed along for launch to use.
        CustomTabsHelper.launch(activity, intent, uri, new FallbackOpener());
    }

    private class FetchFileSubscriber extends ResponseSubscriber<String>{

        private void showPdf(Context context, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("application/pdf");
            // The query uses only the PDF type, with no data, to count apps that can view PDFs at
            // all.
            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                logger.verbose("OptionMenuPresenter: showPdf: apps count - " + list.size() + "; url - " + url);
                Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
                // url here is the local path passed by onSuccess, so it is wrapped as a file Uri.
                openPdfIntent.setDataAndType(Uri.fromFile(new File(url)), "application/pdf");
                context.startActivity(Intent.createChooser(openPdfIntent, context.getString(R.string.pdf_viewer_chooser_title)));
            }
            else {
                // no viewer installed: send the user to the store instead
                try {
                    // The toast is shown only if the store page opened; without a store app the
                    // catch shows a different message.
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.adobe.reader")));
                    Toast.makeText(context, R.string.no_pdf_viewer_installed, Toast.LENGTH_SHORT).show();
                }catch (ActivityNotFoundException anfe){
                    Toast.makeText(context, R.string.install_any_pdf_viewer, Toast.LENGTH_SHORT).show();
                    logger.error("FetchFileSubscriber: showPdf: exception - " + anfe.getLocalizedMessage());
                }
            }
        }

        @Override
        protected void onSuccess(String path) {
            super.onSuccess(path);
            logger.info("FetchFileSubscriber: doOnSuccessfull: path - "+ path);
            // The path comes from DownloadPdfTask; the view's context is used to query apps and
            // start the viewer.
            showPdf(getView().getContext(),path);
        }

        @Override
        protected void onFailure(String errorInfo) {
            super.onFailure(errorInfo);
            // Beyond the base handling only a warning is logged; the user is not offered a retry.
            logger.warn("FetchFileSubscriber: onBadResponse: error - " + errorInfo);
        }
    }

    /**
     * Reporting results has no visible outcome; a success is only logged.
     */
    private class SetupResultSubscriber extends ResponseSubscriber<SimpleResponse>{

        @Override
        protected void onSuccess(SimpleResponse simpleResponse) {
            super.onSuccess(simpleResponse);
            logger.debug("SetupResultSubscriber: doOnSuccessfull: simpleResponse - " + simpleResponse);
        }
    }

    public void downloadFile(Context context, String url){
        // When offline nothing happens: no refresh and no download.
        if(checkConnectivity(context)){
            getView().refresh();
            subscribeAndTrack(new DownloadPdfTask(context, url), new FetchFileSubscriber());
        }
    }

    public void sendActivityResult(String guid, String activityId) {
        // Connectivity is checked with the view's context, since no context is passed in.
        if(checkConnectivity(getView().getContext())) {
            getView().refresh();
            // Both the auth token and the push token are sent together with the user id and
            // activity id.
            subscribeAndTrack(new SetResultTask(getToken(),getPushToken(), guid , activityId), new SetupResultSubscriber());
        }
    }

    @Override
    public void onReconnected() {

    }



}
