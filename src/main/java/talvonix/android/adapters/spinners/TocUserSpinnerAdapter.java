/*
 * Spinner adapter that labels each row with the TocUserEntity's name; items of any other type make
 * getLabel throw ClassCastException.
 */
package talvonix.android.adapters.spinners;

import android.content.Context;

import java.util.List;

import talvonix.android.api.models.TocUserEntity;

public class TocUserSpinnerAdapter extends SimpleSpinnerAdapter {
  public TocUserSpinnerAdapter(Context context, List<?> items, int layoutId) {
    super(context, items, layoutId);
  }

  @Override String getLabel(Object o) {
    return ((TocUserEntity) o).getName();
  }
}
