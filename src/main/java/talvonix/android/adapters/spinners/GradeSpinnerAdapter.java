/*
 * Spinner adapter that labels each row with the grade's getLabel text; the constructor accepts
 * only a List of Grade.
 */
package talvonix.android.adapters.spinners;

import android.content.Context;

import java.util.List;

import talvonix.android.api.models.Grade;

public class GradeSpinnerAdapter extends SimpleSpinnerAdapter {

  public GradeSpinnerAdapter(Context context, List<Grade> items, int layoutId) {
    super(context, items, layoutId);
  }

  @Override String getLabel(Object o) {
    return ((Grade) o).getLabel();
  }
}
