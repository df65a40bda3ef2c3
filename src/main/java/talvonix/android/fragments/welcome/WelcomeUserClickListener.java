/*
 * Holds a WelcomeFragment and a User. On click it calls the fragment's onSubscribeClick, which
 * opens the subscriptions screen built from that user's details.
 */
package talvonix.android.fragments.welcome;

import android.view.View;

import talvonix.android.models.User;

final class WelcomeUserClickListener implements View.OnClickListener {
    private final WelcomeFragment fragment;
    private final User user;

    private WelcomeUserClickListener(WelcomeFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    public static View.OnClickListener create(WelcomeFragment fragment, User user) {
        return new WelcomeUserClickListener(fragment, user);
    }

    @Override
    public void onClick(View view) {
        fragment.onSubscribeClick(user, view);
    }
}
