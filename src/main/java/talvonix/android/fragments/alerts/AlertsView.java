/*
 * Screen callback that receives the news list fetched by the alerts presenter.
 */
package talvonix.android.fragments.alerts;

import java.util.List;

import talvonix.android.api.models.ApiNews;
import talvonix.android.fragments.login2.LoginView;

public interface AlertsView extends LoginView {
    void showNews(List<ApiNews> news);
}
