/*
 * Connects TocFragment's fields and selector handlers to the inflated views and disconnects them
 * in unbind(). For each of the four spinners, the constructor finds the view, casts it into the
 * field, forwards item selections as a position and forwards touches to the matching touch method.
 * The constructor keeps its own reference to each spinner so that unbind() can remove the
 * listeners after the fragment's fields have already been nulled. unbind() works once, and a
 * second call throws.
 */
package talvonix.android.fragments.resources.toc;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class TocFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), where null marks the bindings as cleared.
   */
  private TocFragment target;

  /**
   * Kept apart from the target's fields because unbind() clears those before it removes the
   * listeners.
   */
  private View studentsView;
  private View coursesView;
  private View topicsView;
  private View subTopicsView;

  /**
   * The touch listeners below do not call performClick(), which this lint check would otherwise
   * report.
   */
  @SuppressLint("ClickableViewAccessibility")
  public TocFragment_ViewBinding(final TocFragment target, View source) {
    this.target = target;

    // The description string only feeds the error message raised when the id is missing from
    // source.
    target.studentBorder = Utils.findRequiredViewAsType(source, R.id.student_border, "field 'studentBorder'", ImageView.class);
    View view;
    // One lookup serves the field and both handlers, and the description names all three for the
    // error message.
    view = Utils.findRequiredView(source, R.id.classes_students_selector, "field 'classesOrStudentsSelector', method 'onStudentSelected', and method 'onStudentsSelectorTouch'");
    target.classesOrStudentsSelector = Utils.castView(view, R.id.classes_students_selector, "field 'classesOrStudentsSelector'", Spinner.class);
    studentsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onStudentSelected(position);
      }

      // The fragment only reacts to a position, so losing the selection does nothing.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The fragment returns false, so the touch is not consumed and the spinner still handles
        // it after the flag is set.
        return target.onStudentsSelectorTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.courses_selector, "field 'coursesSelector', method 'onCourseSelected', and method 'onCourseSelectorTouch'");
    target.coursesSelector = Utils.castView(view, R.id.courses_selector, "field 'coursesSelector'", Spinner.class);
    coursesView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onCourseSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onCourseSelectorTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.topics_selector, "field 'topicsSelector', method 'onTopicSelected', and method 'onTopicSelectorTouch'");
    target.topicsSelector = Utils.castView(view, R.id.topics_selector, "field 'topicsSelector'", Spinner.class);
    topicsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onTopicSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onTopicSelectorTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.subtopics_selector, "field 'subTopicsSelector', method 'onSubTopicSelected', and method 'onSubTopicSelectorTouch'");
    target.subTopicsSelector = Utils.castView(view, R.id.subtopics_selector, "field 'subTopicsSelector'", Spinner.class);
    subTopicsView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onSubTopicSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onSubTopicSelectorTouch();
      }
    });
    target.subtopicsBorder = Utils.findRequiredViewAsType(source, R.id.subtopics_border, "field 'subtopicsBorder'", ImageView.class);
    target.tocBoxesList = Utils.findRequiredViewAsType(source, R.id.toc_boxes_list, "field 'tocBoxesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TocFragment target = this.target;
    // A second call fails instead of passing silently over listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentBorder = null;
    target.classesOrStudentsSelector = null;
    target.coursesSelector = null;
    target.topicsSelector = null;
    target.subTopicsSelector = null;
    target.subtopicsBorder = null;
    target.tocBoxesList = null;

    ((AdapterView<?>) studentsView).setOnItemSelectedListener(null);
    studentsView.setOnTouchListener(null);
    studentsView = null;
    ((AdapterView<?>) coursesView).setOnItemSelectedListener(null);
    coursesView.setOnTouchListener(null);
    coursesView = null;
    ((AdapterView<?>) topicsView).setOnItemSelectedListener(null);
    topicsView.setOnTouchListener(null);
    topicsView = null;
    ((AdapterView<?>) subTopicsView).setOnItemSelectedListener(null);
    subTopicsView.setOnTouchListener(null);
    subTopicsView = null;
  }
}
