/*
 * Callbacks the add-class presenter uses to show grades, report success and reject invalid input.
 */
package talvonix.android.fragments.addclass;

import java.util.List;

import talvonix.android.api.models.Grade;
import talvonix.android.fragments.login2.LoginView;

interface AddClassView extends LoginView {
    void showGrades(List<Grade> grades);
    void onClassAdded();
    void showInvalidClassInfo();
}
