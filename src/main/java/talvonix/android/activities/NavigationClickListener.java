/*
 * Click listener that passes each clicked view on to the navigation activity's onTabReselected.
 * Instances are built through create, because the constructor is private.
 */
package talvonix.android.activities;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
  private final BaseActivityWithNavigation navigation;

  private NavigationClickListener(BaseActivityWithNavigation navigation) {
    this.navigation = navigation;
  }

  @Override
  public void onClick(View view) {
    navigation.onTabReselected(view);
  }

  public static View.OnClickListener create(BaseActivityWithNavigation navigation) {
    return new NavigationClickListener(navigation);
  }
}
