/*
 * Runs the network tasks for the add-class screen and passes results to its view. loadGrades
 * remembers the country code so onReconnected can repeat the same request. createClass checks
 * connectivity first, then validity, and only then submits with the session token. On success each
 * subscriber calls back into the view.
 */
package talvonix.android.fragments.addclass;

import java.util.List;

import talvonix.android.api.models.ApiUser;
import talvonix.android.api.models.Grade;
import talvonix.android.api.request.AddClassBody;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.AddClassTask;
import talvonix.android.task.GradesTask;

public class AddClassPresenter extends LoginPresenter {
    private String countryCode;
    private AddClassView view;

    public AddClassPresenter(AddClassView view) {
        super(view);
        this.view = view;
    }

    public void createClass(AddClassBody params) {
        // When checkConnectivity fails, neither the request nor the invalid-info dialog happens.
        if (checkConnectivity(getView().getContext())) {
            if (isClassValid(params)) {
                String token = getToken();
                AddClassTask task = new AddClassTask(token, params);
                subscribeAndTrack(task, new AddClassSubscriber());
            } else {
                view.showInvalidClassInfo();
            }
        }
    }

    /**
     * Validity is decided entirely by AddClassBody.isValid.
     */
    public boolean isClassValid(AddClassBody params) {
        return params.isValid();
    }

    public void loadGrades(String countryCode) {
        // Stored before the connectivity check, so a reconnect retries with this code even if the
        // first attempt was offline.
        this.countryCode = countryCode;
        if (checkConnectivity(getView().getContext())) {
            GradesTask gradesTask = new GradesTask(getToken(), countryCode);
            subscribeAndTrack(gradesTask, new GradesSubscriber());
        }
    }

    @Override
    public void onReconnected() {
        // Only the grade list is reloaded on reconnect; an interrupted class creation is not
        // resent.
        loadGrades(countryCode);
    }

    //************************************SUBSCRIBERS********************************************//
    private class GradesSubscriber extends ResponseSubscriber<List<Grade>> {
        @Override
        protected void onSuccess(List<Grade> grades) {
            super.onSuccess(grades);
            AddClassPresenter.this.view.showGrades(grades);
        }
    }

    private class AddClassSubscriber extends ResponseSubscriber<ApiUser> {
        @Override
        protected void onSuccess(ApiUser result) {
            super.onSuccess(result);
            // The ApiUser result is not used; only success is reported.
            view.onClassAdded();
        }
    }
    //************************************SUBSCRIBERS END********************************************//
}
