/*
 * Marker view type for student screens; it adds nothing to UserView.
 */
package talvonix.android.fragments.user.student;

import talvonix.android.fragments.user.UserView;

public interface StudentActions extends UserView {

}
