/*
 * Connects OutcomeFragment's six view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each view by id and assigns it to the fragment. unbind nulls
 * every field, and a second call throws.
 */
package talvonix.android.fragments.resources.outcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;
import talvonix.android.views.HorizontalTaskProgress;
import talvonix.android.views.RecyclerViewEmptySupport;

public class OutcomeFragment_ViewBinding implements Unbinder {
  private OutcomeFragment target;

  public OutcomeFragment_ViewBinding(OutcomeFragment target, View source) {
    this.target = target;

    target.outcomeName =
        Utils.findRequiredViewAsType(source, R.id.outcomeName, "field 'outcomeName'",
            TextView.class);
    target.outcomeBox =
        Utils.findRequiredViewAsType(source, R.id.outcomeBox, "field 'outcomeBox'", ImageView.class);
    target.outcomeLevel =
        Utils.findRequiredViewAsType(source, R.id.outcomeDescription, "field 'outcomeLevel'",
            TextView.class);
    // noHaveProgress is looked up with no type check, because the field is a plain View; every
    // other lookup also checks the view's class.
    target.noHaveProgress =
        Utils.findRequiredView(source, R.id.outcome_student_not_have_progress, "field 'noHaveProgress'");
    target.activitiesRv =
        Utils.findRequiredViewAsType(source, R.id.outcome_activity_list, "field 'activitiesRv'",
            RecyclerViewEmptySupport.class);
    target.outcomeProgress =
        Utils.findRequiredViewAsType(source, R.id.outcome_progress_bar, "field 'outcomeProgress'",
            HorizontalTaskProgress.class);
  }

  @Override public void unbind() {
    OutcomeFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Without these nulls, the fragment would keep references to the views after its view is
    // destroyed.
    target.outcomeName = null;
    target.outcomeBox = null;
    target.outcomeLevel = null;
    target.noHaveProgress = null;
    target.activitiesRv = null;
    target.outcomeProgress = null;
  }
}
