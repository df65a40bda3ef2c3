/*
 * Routes a click on the user row to the fragment's onUserLayoutClick. WelcomeFragment attaches it
 * only while the row is enabled, meaning a user exists and the account is not a guest.
 */
package talvonix.android.fragments.welcome;

import android.view.View;

final class WelcomeMenuClickListener implements View.OnClickListener
{
    private final WelcomeFragment fragment;
    
    private WelcomeMenuClickListener(WelcomeFragment fragment)
    {
        this.fragment = fragment;
    }
    
    public static View.OnClickListener create(WelcomeFragment fragment)
    {
        return new WelcomeMenuClickListener(fragment);
    }
    
    @Override
    public void onClick(View view)
    {
        fragment.onUserLayoutClick(view);
    }
}
