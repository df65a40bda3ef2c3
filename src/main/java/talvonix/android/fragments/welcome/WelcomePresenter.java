/*
 * Loads the curriculum options for the welcome screen and saves the chosen curriculum, on top of
 * LoginPresenter's token and user lookups. Both calls check connectivity, refresh the view and
 * then run their task through subscribeAndTrack. Loaded options go back through
 * WelcomeView.showCurriculumOptions, while a save result is only logged. Requests are made for an
 * internal student if there is one, otherwise for the local user.
 */
package talvonix.android.fragments.welcome;

import talvonix.android.api.models.CurriculumOptions;
import talvonix.android.api.models.SimpleResponse;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.task.CurriculumOptionsTask;
import talvonix.android.task.CurriculumTask;

class WelcomePresenter extends LoginPresenter
{
    private class CurriculumSaveSubscriber extends ConnectivityPresenter.ResponseSubscriber<SimpleResponse>
    {
        private CurriculumSaveSubscriber() {}
        
        @Override
        protected void onSuccess(SimpleResponse response)
        {
            super.onSuccess(response);
            // Logs only when the response exists and reports ok.
            if ((response != null) && (response.getOk()))
                logger.verbose("SetupCurriculumSubscriber: doOnSuccessfull: response = " + response.getOk());
        }
    }
    
    private class CurriculumListSubscriber extends ConnectivityPresenter.ResponseSubscriber<CurriculumOptions>
    {
        private CurriculumListSubscriber() {}
        
        @Override
        protected void onSuccess(CurriculumOptions curriculum)
        {
            super.onSuccess(curriculum);
            logger.info("GetCurriculumSubscriber: doOnSuccessfull: curriculum - " + curriculum);
            // Passes the result on even if it is null; the fragment stores it and skips the
            // spinner setup.
            WelcomePresenter.this.view.showCurriculumOptions(curriculum);
        }
    }
    
    private WelcomeView view;
    
    WelcomePresenter(WelcomeView view)
    {
        super(view);
        this.view = view;
    }
    
    private String getCurrentUserId()
    {
        InternalStudent student = getInternalStudent();
        LocalUser user = getLocalUser();
        // Order of precedence: the internal student's id, then the local user's id, then null when
        // neither exists.
        return student == null ? user == null ? null : user.getU() : student.getU();
    }
    
    void saveCurriculum(String key)
    {
        // Without connectivity nothing is sent and the view is not refreshed.
        if (checkConnectivity(view.getContext()))
        {
            view.refresh();
            // CurriculumTask takes the token first and the user id last; CurriculumOptionsTask
            // below takes the user id first.
            subscribeAndTrack(new CurriculumTask(getToken(), key, getCurrentUserId()), new CurriculumSaveSubscriber());
        }
    }
    
    void loadCurriculumOptions()
    {
        logger.debug("CurriculumPresenter: fetchCurriculumList: ");
        if (checkConnectivity(view.getContext()))
        {
            view.refresh();
            subscribeAndTrack(new CurriculumOptionsTask(getCurrentUserId(), getToken(), view.getMainActivity().getUserAgent()), new CurriculumListSubscriber());
        }
    }
}
