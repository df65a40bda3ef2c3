/*
 * A click listener that passes each click to TaskDetailsFragment.openProgressUrl. Instances are
 * made only through create, since the constructor is private.
 */
package talvonix.android.fragments.tasks.particular;

import android.view.View;

final class ProgressUrlClickListener implements View.OnClickListener {
    private final TaskDetailsFragment fragment;

    private ProgressUrlClickListener(TaskDetailsFragment fragment) {
      this.fragment = fragment;
    }

    public static View.OnClickListener create(TaskDetailsFragment fragment) {
      return new ProgressUrlClickListener(fragment);
    }

    @Override public void onClick(View view) {
      fragment.openProgressUrl(view);
    }
  }
