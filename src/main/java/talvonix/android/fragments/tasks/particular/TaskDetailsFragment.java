/*
 * Shows the details of one task. The TaskBody that newInstance puts into the fragment's arguments
 * is read back in onCreate, and each onResume passes it to TaskDetailsPresenter.loadTask. The
 * presenter calls back showTaskDetail with the loaded details. That method fills the header, the
 * progress bar, the completed-items toggle and the activities list, then shows the content, which
 * onStop hides again. The toggle writes its new state into the same TaskBody and reloads.
 * taskDetails keeps the last loaded details, which the progress link reads.
 */
package talvonix.android.fragments.tasks.particular;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnTouch;

import com.squareup.picasso.Picasso;

import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.ActivitiesAdapter;
import talvonix.android.adapters.ContentActivitiesAdapter;
import talvonix.android.api.models.UserActivity;
import talvonix.android.api.models.UserTaskDetailed;
import talvonix.android.api.request.TaskBody;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.user.menu.MenuLink;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.models.AccountType;
import talvonix.android.views.DividerItemDecoration;
import talvonix.android.views.HorizontalTaskProgress;
import talvonix.android.views.RecyclerViewEmptySupport;

public class TaskDetailsFragment extends OptionMenuFragment implements ActivitiesAdapter.OnActivityClickListener, ParticularTaskView {

  @BindView(R.id.content) View content;
  @BindView(R.id.tasks_list) RecyclerViewEmptySupport activitiesRv;
  @BindView(R.id.student_task_toggle) SwitchCompat hideCompletedToggle;

  // header
  @BindView(R.id.student_task_focus) ImageView taskGradeIcon;
  @BindView(R.id.student_task_heading) TextView taskHeading;
  @BindView(R.id.student_task_type) TextView taskType;
  @BindView(R.id.student_task_date) TextView taskDate;
  @BindView(R.id.student_task_progress_bar) HorizontalTaskProgress taskProgress;
  @BindView(R.id.task_border_up) ImageView upBorder;
  @BindView(R.id.task_border_bottom) ImageView downBorder;
  @BindView(R.id.toggle_container) LinearLayout toggleContainer;
  @BindView(R.id.undo_button) Button undoButton;
  @BindView(R.id.del_status) TextView delStatus;
  @BindView(R.id.task_user_info) ViewGroup userContainer;

  @BindView(R.id.no_tasks_student_label) TextView emptyTaskView;

  /**
   * Set once in onCreate and changed in place by the toggle, so every reload sends the current
   * showCompleted value.
   */
  private TaskBody taskBody;
  private UserTaskDetailed taskDetails;

  /**
   * Set by a real touch on the toggle and cleared after each checked change, so only the user's
   * own changes cause a reload.
   */
  private boolean userTouchedToggle;
  private TaskDetailsPresenter presenter;

  public static TaskDetailsFragment newInstance(TaskBody taskBody) {

    TaskDetailsFragment fragment = new TaskDetailsFragment();

    Bundle args = new Bundle();
    args.putSerializable("task_bundle_key", taskBody);
    fragment.setArguments(args);

    return fragment;
  }

  private void loadTaskDetails() {
    presenter.loadTask(taskBody);
  }

  private void bindTaskFields(UserTaskDetailed details) {
    // The student check uses the user type inside the details, which may differ from the account
    // type that showTaskDetail reads.
    final boolean isStudent = AccountType.STUDENT == AccountType.fromString(details.getUserType());

    // When checked, the toggle means hide completed items, the opposite of isShowCompleted. For
    // example, isShowCompleted true gives an unchecked switch. userTouchedToggle is false here, so
    // this call does not reload.
    hideCompletedToggle.setChecked(!details.isShowCompleted());
    toggleContainer.setVisibility(isStudent ? View.VISIBLE : View.GONE);
    downBorder.setVisibility(isStudent ? View.VISIBLE : View.GONE);
  }

  private void bindActivities(UserTaskDetailed details) {
    List<UserActivity> activities = details.getActivities();

    activitiesRv.setHasFixedSize(true);
    // emptyTaskView is set as the list's empty view before the adapter, so it is in place when the
    // adapter's contents are first shown.
    activitiesRv.setEmptyView(emptyTaskView);
    activitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));
    activitiesRv.setItemAnimator(new DefaultItemAnimator());

    // A new adapter is made on every load and replaces the previous one, so the list always
    // matches the latest details.
    ContentActivitiesAdapter activitiesAdapter = new ContentActivitiesAdapter(getContext(),
      selectedUsers.getAccountType(), activities, this);

    activitiesRv.setAdapter(activitiesAdapter);
  }

  private void bindUserContainer(boolean showProgressUrl) {
    // Only in the parent view (account type TEACHER) is the user header clickable, opening the
    // progress URL; the date is hidden to match. When the flag is false, the container is left as
    // it is.
    if (showProgressUrl) {
      taskDate.setVisibility(View.GONE);
      userContainer.setBackgroundDrawable(getActivity().getDrawable(R.drawable.more_menu_bg_selector));
      userContainer.setClickable(true);
      userContainer.setOnClickListener(ProgressUrlClickListener.create(this));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.task_layout, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new TaskDetailsPresenter(this);

    Bundle bundle = getArguments();
    if (bundle != null) {
      // onCreate expects taskBody to come from these arguments. Without arguments it stays null,
      // and later loads receive null.
      taskBody = (TaskBody) bundle.getSerializable("task_bundle_key");
      setLinkParam(MenuLink.LinkParam.U, taskBody.getU());
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setBackEnabled(true);
    setNavigationBarHidden(false);
    // Once per list view: each details load only sets a new adapter.
    activitiesRv.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.border_account_drawable));
  }

  @Override
  public void onActivityClick(UserActivity activity) {
    // Cleared before leaving, so a click on the progress link does nothing until the next
    // showTaskDetail sets the details again.
    taskDetails = null;
    openActivity(activity, taskBody.getU());
  }

  /*ParticularTaskView*/

  @Override
  public void showTaskDetail(UserTaskDetailed details) {
    taskDetails = details;

    // The undo button and delete status are hidden each time new details arrive.
    undoButton.setVisibility(View.GONE);
    delStatus.setVisibility(View.GONE);

    taskHeading.setText(details.getHeading());
    taskType.setText(details.getType());
    Picasso.with(getContext()).load(details.getGradeIcon()).placeholder(R.mipmap.check_box).into(taskGradeIcon);
    // Focus 1 selects the no-border grade colour. Any other value, 0 included, selects the border
    // colour.
    final int backgroundRes = details.getFocus() == 1 ? R.color.no_border_grade_color : R.color.border_grade_color;
    taskGradeIcon.setBackgroundResource(backgroundRes);

    final boolean parentView = AccountType.TEACHER == details.getAccountType();
    taskProgress.bindProgress(details.getProgress(), parentView);
    bindUserContainer(parentView);
    bindTaskFields(details);
    bindActivities(details);

    // Brings back the content that onStop hid, once every part is filled in.
    content.setVisibility(View.VISIBLE);
    hideLoading();
  }

  @Override protected ConnectivityPresenter getPresenter() {
    return presenter;
  }

  @Override public void reload() {
    loadTaskDetails();
  }

  void openProgressUrl(View v) {
    // Does nothing when no details are loaded or the URL is null or empty.
    if (taskDetails != null) {
      final String progressUrl = taskDetails.getProgressUrl();
      if (!TextUtils.isEmpty(progressUrl)) {
        openPath(progressUrl);
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Hidden on stop so that old details are not shown after a resume, until the reload completes.
    content.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onDestroy() {
    // The presenter's subscriptions are disposed before the fragment is destroyed, so no result
    // reaches a destroyed view.
    presenter.disposeAll();
    super.onDestroy();
  }

  @OnCheckedChanged(R.id.student_task_toggle) void onShowCompletedChange(boolean state) {
    // For example, with the switch unchecked, the user taps it and state becomes true, so
    // setShowCompleted(false) is stored and the task reloads.
    if (userTouchedToggle) {
      taskBody.setShowCompleted(!state);
      loadTaskDetails();
    }

    userTouchedToggle = false;
  }

  @OnTouch(R.id.student_task_toggle) boolean onToggleTouch() {
    userTouchedToggle = true;

    // Returning false leaves the touch unconsumed, so the switch still toggles and then fires
    // onShowCompletedChange with the flag set.
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, including a return from an opened activity, so the details are
    // fresh each time.
    loadTaskDetails();
  }
}
