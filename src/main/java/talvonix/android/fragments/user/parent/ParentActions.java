/*
 * Marker view type for the parent screen; it adds nothing to UserView.
 */
package talvonix.android.fragments.user.parent;

import talvonix.android.fragments.user.UserView;

public interface ParentActions extends UserView {

}
