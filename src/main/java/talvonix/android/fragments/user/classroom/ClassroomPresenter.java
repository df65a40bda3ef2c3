/*
 * Fetches the current user's details from the server and passes the class with a requested id back
 * to ClassroomView. loadClass checks connectivity, tells the view to refresh, then subscribes a
 * UserDetailsRequest built from the token and user id. TeacherLoadCallback keeps the class id and,
 * on success, casts the response to ApiTeacher and looks through its classes.
 */
package talvonix.android.fragments.user.classroom;

import android.text.TextUtils;

import java.util.List;

import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiTeacher;
import talvonix.android.api.models.ApiUser;
import talvonix.android.api.request.GetUserBody;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.logging.Logger;
import talvonix.android.task.UserDetailsRequest;

public class ClassroomPresenter extends LoginPresenter {

    private final Logger logger = Logger.forClass(ClassroomPresenter.class);

    private ClassroomView view;

    public ClassroomPresenter(ClassroomView view) {
        super(view);
        this.view = view;
    }

    /**
     * Reconnecting triggers no reload here; the fragment reloads in onResume instead.
     */
    @Override
    public void onReconnected() {
    }

    // Reloads the user's classes and shows the one with the given class id.
    void loadClass(String userId, String classId) {
        // When offline, no refresh is shown and no request is sent.
        if (checkConnectivity(view.getContext())) {
            getView().refresh();
            subscribeAndTrack(new UserDetailsRequest(getToken(), new GetUserBody(userId, "")), new TeacherLoadCallback(classId));
        }
    }

    private class TeacherLoadCallback extends ConnectivityPresenter.ResponseSubscriber<ApiUser> {
        private String classId;

        TeacherLoadCallback(String classId) {
            super();
            this.classId = classId;
        }

        @Override
        protected void onSuccess(ApiUser teacher) {
            super.onSuccess(teacher);
            connected = true;
            // The response must be an ApiTeacher; any other ApiUser subtype fails this cast.
            List<ApiClass> classes = ((ApiTeacher) teacher).getClasses();
            for (ApiClass apiClass : classes) {
                // TextUtils.equals treats two nulls as equal. Each matching class is passed to
                // showClass, and if none matches, the view is left unchanged.
                if (TextUtils.equals(classId, apiClass.getClassID())) {
                    view.showClass(apiClass);
                    logger.debug("doOnSuccessfull: apiClass - " + apiClass.toString());
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            logger.error("UserDescriber.onStart()");
        }
    }
}
