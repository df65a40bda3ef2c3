/*
 * Checked-change listener that passes each change on to the navigation activity's
 * onTabCheckedChanged. Each call carries the changed button, its new checked state and the button
 * array given to create. The array is kept by reference, so later changes to its elements show up
 * in later calls.
 */
package talvonix.android.activities;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final BaseActivityWithNavigation navigation;
  private final RadioButton[] buttons;

  private RadioCheckListener(BaseActivityWithNavigation navigation, RadioButton[] buttons) {
    this.navigation = navigation;
    this.buttons = buttons;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    navigation.onTabCheckedChanged(buttons, button, checked);
  }

  public static CompoundButton.OnCheckedChangeListener create(BaseActivityWithNavigation navigation,
      RadioButton[] buttons) {
    return new RadioCheckListener(navigation, buttons);
  }
}
