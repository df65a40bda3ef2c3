/*
 * Spinner adapter that labels each row with the course name; any item that is not a Course makes
 * getLabel throw ClassCastException.
 */
package talvonix.android.adapters.spinners;

import android.content.Context;

import java.util.List;

import talvonix.android.api.models.Course;

public class CourseSpinnerAdapter extends SimpleSpinnerAdapter {
  public CourseSpinnerAdapter(Context context, List<?> items, int layoutId) {
    super(context, items, layoutId);
  }

  @Override String getLabel(Object o) {
    return ((Course) o).getName();
  }
}
