/*
 * Picks which of three task screens to show each time the fragment resumes. A ViewFlipper holds
 * the screens: the guest screen, the student task list, or the parent view. The fragment uses the
 * isGuest and accountType state from BaseUserTaskFragment to choose one.
 */
package talvonix.android.fragments.tasks.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.BindView;

import talvonix.android.R;
import talvonix.android.fragments.tasks.base.BaseUserTaskFragment;
import talvonix.android.models.AccountType;

public class TaskMainFragment extends BaseUserTaskFragment {

  @BindView(R.id.task_screens_controller) ViewFlipper taskScreenController;

  /**
   * Child indexes 0, 1 and 2 must match the order of the children in root_task_layout. Any account
   * type other than STUDENT, teachers included, gets screen 2.
   */
  private void chooseScreen() {
    if (isGuest) {
      showScreen(0);
      updateMainButton();
    } else {
      if (AccountType.STUDENT == accountType) {
        showScreen(1);
        showStudentTasks();
      } else {
        showScreen(2);
        showParentTasks();
      }
    }
  }

  private void showScreen(final int screenId) {
    taskScreenController.setDisplayedChild(screenId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.root_task_layout, container, false);
  }

  @Override public void onResume() {
    super.onResume();
    chooseScreen();
  }
}
