/*
 * Base fragment for screens with the user option menu; it turns menu selections and activity
 * content into pages opened through OptionMenuPresenter. Each menu item id maps to a MenuLink in a
 * static table, and selecting one builds a redirect url from the shared linkParams (the token as
 * GUID, plus U and CLASS_ID that subclasses set or clear). Activities are checked for locks and
 * account type, then sent by content type to a PDF download, a video fragment or a web link, after
 * which their result is reported. onCreate must build the presenter before linkParams, and the
 * tabs helper is bound in onStart and unbound in onStop.
 */
package talvonix.android.fragments.user.menu;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import talvonix.android.R;
import talvonix.android.api.models.UserActivity;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.browser.CustomTabsHelper;
import talvonix.android.fragments.browser.VideoPlayFragment;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.fragments.upgrade.SubscriptionsFragment;
import talvonix.android.fragments.upgrade.limit.AddAccountBannerFragment;
import talvonix.android.models.AccountType;
import talvonix.android.models.ContentType;

public abstract class OptionMenuFragment extends LoginFragment2 {

    /**
     * Shared by every instance and filled once in the static block; openLinkByMenuId and
     * openWebLink look entries up by menu item id.
     */
    private static SparseArray<MenuLink> menuLinks;
    private OptionMenuPresenter optionMenuPresenter;
    protected boolean initialLoad = true;
    private CustomTabsHelper tabsHelper;
    private LinkParams linkParams;

    private void sendActivityResult(String guid, String activityId) {
        // TextUtils.isEmpty is true for null as well as for "", so content without an activity id
        // never reports a result.
        if(!TextUtils.isEmpty(activityId)) {
            optionMenuPresenter.sendActivityResult(guid,activityId);
        }
    }

    private void createLinkParams() {
        linkParams = new LinkParams(optionMenuPresenter.getToken());
    }

    static {
        // Every entry carries GUID and U; only the class entries add CLASS_ID.
        menuLinks = new SparseArray<>();

        menuLinks.put(R.id.action_parent_logins,
                new MenuLink("parent-logins", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_parent_results,
                new MenuLink("parent-results", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_parent_certificates,
                new MenuLink("parent-certificates", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_parent_add_student,
                new MenuLink("parent-add-student", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_parent_edit_student,
                new MenuLink("parent-edit-student", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_parent_settings,
                new MenuLink("parent-settings", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));

        menuLinks.put(R.id.action_teacher_logins,
                new MenuLink("teacher-logins", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_teacher_results,
                new MenuLink("teacher-results", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_teacher_certificates,
                new MenuLink("teacher-certificates", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_teacher_settings,
                new MenuLink("teacher-settings", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));

        menuLinks.put(R.id.action_student_avatar,
                new MenuLink("student-avatar", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_student_pet,
                new MenuLink("student-pet", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_student_certificates,
                new MenuLink("student-certificates", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_student_rewards,
                new MenuLink("student-rewards", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_student_settings,
                new MenuLink("student-settings", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));

        // These pages also need CLASS_ID, which a subclass must set with setLinkParam before the
        // item is chosen, or it is sent empty.
        menuLinks.put(R.id.action_add_student_to_class,
                new MenuLink("class-add-student", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U, MenuLink.LinkParam.CLASS_ID));
        menuLinks.put(R.id.action_edit_class,
                new MenuLink("class-edit", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U, MenuLink.LinkParam.CLASS_ID));
        menuLinks.put(R.id.action_results_to_class,
                new MenuLink("class-results", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U, MenuLink.LinkParam.CLASS_ID));

        menuLinks.put(R.id.action_about_us,
                new MenuLink("about-us", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_faq,
                new MenuLink("faq", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));
        menuLinks.put(R.id.action_web_app,
                new MenuLink("web-app", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));

        // The empty path makes this entry add only the g and u parameters, which openWebLink uses
        // to append them to any portal url.
        menuLinks.put(R.id.external_link_gu,
                new MenuLink("", MenuLink.LinkParam.GUID, MenuLink.LinkParam.U));

    }

    private void openActivityContent(UserActivity activity, String guid) {
        // The activity's own url, type and id are passed on; guid is the selected user's id, which
        // is reported with the result.
        openExternalContent(activity.getUrl(), activity.getContentType(), guid, activity.getActivityId());
    }

    private void openWebLink(String url) {
        String openingUrl = url;
        // append the link parameters to portal urls unless the url already carries a guid
        if (!url.contains("&g=") && isPortalUrl(url)) {
            // The url itself serves as the base, so its path and query stay and g and u are added:
            // a portal url with query x=1 gains g=token and u=id after it.
            openingUrl = menuLinks.get(R.id.external_link_gu).toUrl(url, linkParams);
        }
        optionMenuPresenter.openExternalLink(getActivity(), openingUrl);
    }

    private boolean isPortalUrl(String url) {
        // A relative url has no host, so getHost returns null and the link is opened unchanged.
        String host = Uri.parse(url).getHost();
        String portalHost = Uri.parse(MenuLink.toAbsoluteUrl("")).getHost();
        // Hosts are compared without regard to case, so a mixed-case portal host still matches.
        return host != null && host.equalsIgnoreCase(portalHost);
    }

    private void openPdfLink(String url) {
        // Downloading is asynchronous; the presenter shows the file once the download task reports
        // success.
        optionMenuPresenter.downloadFile(getContext(), url);
    }

    private void openVideoLink(String url) {
        // Videos play inside the app in a new fragment instead of the external browser.
        requestFragment(VideoPlayFragment.newInstance(url));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabsHelper = new CustomTabsHelper();
        // createPresenter must run before createLinkParams, which reads the token from optionMenuPresenter.
        // The token is read only once here, so a later token change is not seen by linkParams.
        createPresenter();
        createLinkParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialLoad is true unless a subclass changes it, and it is passed on to loadUserData as
        // the main flag.
        refreshMenu(initialLoad);
    }

    /**
     * A null type throws in the switch. Types other than PDF, VIDEO and WEB open nothing, but the
     * activity result is still sent afterwards.
     */
    public void openExternalContent(String ref, ContentType type, String guid, String activityId){
        logger.info("OptionMenuFragment: openExternalContent: type - " + type + "; url - " + ref);
        switch (type) {
            case PDF:
                openPdfLink(ref);
                break;
            case VIDEO:
                openVideoLink(ref);
                break;
            case WEB:
                openWebLink(ref);
                break;
        }
        // Runs whichever branch was taken, and before any PDF download has finished, so the result
        // is reported as soon as opening starts.
        sendActivityResult(guid,activityId);
    }

    protected void openActivity(UserActivity activity, String guid) {
        // A null activity opens nothing and reports nothing.
        if (activity != null) {
            if (activity.isLock()) {
                AccountType accountType = selectedUsers.getAccountType();
                // Only locked activities check the account: teachers, students and parents open
                // content only when premium, guests get a banner, and a null account type throws.
                switch (accountType) {
                    case TEACHER:
                    case STUDENT:
                    case PARENT:
                        if (selectedUsers.isPremium()) {
                            openActivityContent(activity, guid);
                        } else {
                            // The subscription screen receives the user id and the activity's lock
                            // call data.
                            requestFragment(SubscriptionsFragment.newInstance(new RequestBanner.Builder()
                                            .u(guid)
                                            .modal(getMainActivity().getUserAgent())
                                            .lockCall(activity.getLockCall())
                                            .lockCallKey(activity.getLockCallKey())
                                            .build()
                            ));
                        }
                        break;
                    case GUEST:
                        // Guests are asked to add an account instead of being offered a
                        // subscription.
                        requestFragment(AddAccountBannerFragment.newInstance(RequestBanner.createRequestBannerForGuest(getMainActivity().getUserAgent())));
                        break;
                }
            } else {
                openActivityContent(activity, guid);
            }
        }
    }

    /**
     * Both key and value must be non-null, since LinkParams ignores the call otherwise.
     */
    protected void setLinkParam(MenuLink.LinkParam key, String uId) {
        linkParams.putParam(key, uId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        openLinkByMenuId(itemId);
        // Every item counts as handled, so its id must be one registered in menuLinks.
        return true;
    }

    protected void clearLinkParams() {
        // Removes U and CLASS_ID but keeps the token.
        linkParams.clearParams();
    }

    protected void reloadMenu() {
        // Always reloads with the main flag set to true, unlike onViewCreated, which passes
        // initialLoad.
        refreshMenu(true);
    }

    protected void createPresenter() {
        // optionMenuPresenter is private, so an override must call this method or createLinkParams
        // finds no presenter.
        optionMenuPresenter = new OptionMenuPresenter(this);
    }

    public void openLinkByMenuId(int itemId) {
        // An id missing from menuLinks makes get return null, and this call throws.
        String url = menuLinks.get(itemId)
                .toRedirectUrl(linkParams);
        logger.info("ContentBrowserFragment: openExternalBrowserByMenuItemId: url - " + url);
        optionMenuPresenter.openExternalLink(getActivity(), url);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unbind in onStop, so the helper stays bound only while the fragment is
        // started.
        tabsHelper.bind(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The same activity is passed as in onStart.
        tabsHelper.unbind(getActivity());
    }

    public void openPath(String path) {
        // No link parameters are added, unlike openLinkByMenuId and openWebLink, so the page gets
        // no token.
        String url = MenuLink.toAbsoluteUrl(path);
        optionMenuPresenter.openExternalLink(getActivity(), url);
    }

    /**
     * Reloads the selected users; isValid is passed on as the main flag.
     */
    protected void refreshMenu(boolean isValid) {
        loadUserData(isValid);
    }

}
