/*
 * A marker view for the teacher screen that adds nothing to UserView.
 */
package talvonix.android.fragments.user.teacher;

import talvonix.android.fragments.user.UserView;

public interface TeacherView extends UserView {
}
