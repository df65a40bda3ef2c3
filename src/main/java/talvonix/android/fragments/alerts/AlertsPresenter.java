/*
 * Fetches news for the active user and their default student and hands the list to the alerts
 * view. Only one request is built, and it is sent only when connectivity checks pass.
 */
package talvonix.android.fragments.alerts;

import java.util.List;

import talvonix.android.api.models.ApiNews;
import talvonix.android.api.request.GetNewsParams;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.task.NewsTask;

public class AlertsPresenter extends LoginPresenter {
    private AlertsView view;

    public AlertsPresenter(AlertsView view) {
        super(view);
        this.view = view;
    }

    public void loadNews() {
        if (checkConnectivity(getView().getContext())) {
            // The view is refreshed before the request is built and sent.
            view.refresh();
            InternalStudent defaultStudent = getInternalStudent();
            // Without a default student both ids become empty strings, and the request is still
            // sent with just the user key.
            String classId = defaultStudent != null ? defaultStudent.getClassId() : "";
            String studentId = defaultStudent != null ? defaultStudent.getStudentId() : "";
            GetNewsParams params = new GetNewsParams.Builder()
                    .u(getActiveUserKey())
                    .studentId(studentId)
                    .classId(classId)
                    .build();
            String token = getToken();
            // The builder's params are turned into a request body for the task, together with the
            // session token.
            NewsTask task = new NewsTask(token, params.createBody());
            subscribeAndTrack(task, new NewsSubscriber());
        }
    }

    //************************************SUBSCRIBERS********************************************//
    private class NewsSubscriber extends ResponseSubscriber<List<ApiNews>> {
        @Override
        protected void onSuccess(List<ApiNews> news) {
            super.onSuccess(news);
            // The whole list is logged on each successful response.
            logger.info("GetNewsSubscriber: doOnSuccessfull: news - " + news);
            view.showNews(news);
        }
    }
    //************************************SUBSCRIBERS END********************************************//
}
