/*
 * View contract that lets ClassroomPresenter push a freshly loaded class to its screen.
 */
package talvonix.android.fragments.user.classroom;

import talvonix.android.api.models.ApiClass;
import talvonix.android.fragments.login2.LoginView;

public interface ClassroomView extends LoginView {
    void showClass(ApiClass apiClass);
}
