/*
 * Shows the task screen in one of two layouts. Student accounts get their own task list with a
 * show-completed switch. Any other account type gets a student or class selector over the tasks
 * set for the chosen entity. onResume resets the filters, reads the selected users from the task
 * presenter and fetches; the presenter answers through showUserTask, which stores the result and
 * picks the layout by account type. Selector and switch changes refetch only after a touch, so
 * code-driven selections do not loop. Removing a set task sends an AddTaskBody through
 * AddTaskPresenter, and success refreshes the set-tasks adapter.
 */
package talvonix.android.fragments.tasks.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTouch;

import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.StudentTaskAdapter;
import talvonix.android.adapters.spinners.TocUserSpinnerAdapter;
import talvonix.android.adapters.swiperemove.SwipeDeleteCallback;
import talvonix.android.api.models.AddTaskResponse;
import talvonix.android.api.models.Task;
import talvonix.android.api.models.TocUserEntity;
import talvonix.android.api.models.UserTask;
import talvonix.android.api.request.AddTaskBody;
import talvonix.android.api.request.TaskBody;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.accounts.AccountsFragment;
import talvonix.android.fragments.addaccount.AddAccountFragment;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.fragments.resources.toc.TocFragment;
import talvonix.android.fragments.tasks.addtask.AddTaskPresenter;
import talvonix.android.fragments.tasks.addtask.AddTaskView;
import talvonix.android.fragments.tasks.particular.TaskDetailsFragment;
import talvonix.android.fragments.user.menu.MenuLink;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.logging.SelectionIndexes;
import talvonix.android.models.AccountType;
import talvonix.android.storage.models.SelectedUsers;
import talvonix.android.views.DividerItemDecoration;
import talvonix.android.views.RecyclerViewEmptySupport;

public class BaseUserTaskFragment extends OptionMenuFragment implements StudentTaskAdapter.StudentTaskListener, AddTaskView, BaseUserTaskView {

    /**
     * Default for showCompleted; its negation is the completed flag sent when opening a task from
     * the student list.
     */
    protected final static Boolean TRUE_VALUE = true;
    @BindView(R.id.tasks_message)
    TextView description;
    @BindView(R.id.tasks_button)
    Button mainActionButton;
    @BindView(R.id.no_task_layout)
    LinearLayout studentNoTasksContainer;
    @BindView(R.id.no_tasks_teacher_subheading)
    TextView studentNoTaskTeacherSubheading;
    @BindView(R.id.no_tasks_parent_subheading)
    TextView studentNoTaskParentSubheading;
    @BindView(R.id.student_task_toggle)
    SwitchCompat studentTaskToggle;
    @BindView(R.id.tasks_list)
    RecyclerView studentTasksRv;
    @BindView(R.id.parent_task_no_tasks_container)
    LinearLayout parentHasNoTasksContainer;
    @BindView(R.id.tasks_set_list)
    RecyclerViewEmptySupport parentSetTasksRv;
    @BindView(R.id.parent_task_no_students_container)
    FrameLayout parentHasNoStudentsContainer;
    @BindView(R.id.tasks_classes_students_selector)
    Spinner parentStudentsSelector;
    @BindView(R.id.parent_task_has_students_n_tasks)
    LinearLayout parentHasStudentTaskContainer;
    @BindView(R.id.parent_task_add_student_button)
    Button parentAddUserEntityButton;
    @BindView(R.id.parent_task_no_student_description)
    TextView parentAddUserEntityDescription;
    @BindView(R.id.task_set_heading)
    TextView parentSetTaskHeading;
    @BindView(R.id.task_set_not_have)
    TextView parentSetTaskNotHave;
    @BindView(R.id.task_set_add_button)
    TextView parentSetTaskAddButton;
    /**
     * Static, so the flag is shared by every instance; showUserTask sets it even when the result
     * is null.
     */
    protected static boolean dataLoaded;
    protected AddTaskPresenter addTaskPresenter;
    protected boolean isParent;
    protected BaseUserTaskPresenter taskPresenter;
    /**
     * These two flags are set by the touch handlers and cleared after each change callback, so
     * only user-made changes refetch.
     */
    protected boolean studentSelectorTouched;
    protected boolean toggleTouched;
    protected List<TocUserEntity> userEntities;
    protected boolean hasAccounts;
    protected boolean isGuest;
    protected String mainSelectedUser;
    protected AccountType accountType;
    protected UserTask userTask;
    protected List<Task> tasks;
    /**
     * Holds the inverse of the response's flag, and fetchTasks sends its inverse back. Example: a
     * response with isShowCompleted false gives true here, checks the student switch, and the next
     * fetch passes false.
     */
    protected boolean showCompleted = TRUE_VALUE;
    /**
     * Empty means no entity is chosen. It is filled from the selector and reset in onResume and
     * whenever the user task is cleared.
     */
    protected String selectedSf = "";

    protected void setUserTask(UserTask userTask) {
        this.userTask = userTask;
        // A non-null result keeps selectedSf; a null one restores every default.
        if (userTask != null) {
            tasks = userTask.getTasks();
            userEntities = userTask.getUserEntityList();
            showCompleted = !userTask.isShowCompleted();
        } else {
            selectedSf = "";
            tasks = null;
            userEntities = null;
            showCompleted = TRUE_VALUE;
        }
    }

    @OnClick(R.id.btn_add_tasks)
    void addSetTask(){
        // Drops the cached result before opening the contents screen for the currently selected
        // entity.
        userTask = null;
        requestFragment(TocFragment.newInstance(null, selectedSf));
    }

    @Override
    public void onTaskAdded(CompoundButton button, AddTaskResponse response) {
        // Only the parent list is refreshed; the button is not used.
        parentTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskClick(Task task) {
        // Student tasks open without an sf, and the completed flag is sent as false.
        requestFragment(TaskDetailsFragment.newInstance(new TaskBody.Builder()
                .u(mainSelectedUser)
                .taskKey(task.getTaskKey())
                .showCompleted(!TRUE_VALUE)
                .build()));
        userTask = null;
    }

    /**
     * Removals from the student list are ignored.
     */
    @Override
    public void onTaskRemoved(Task task) {

    }

    private SpannableString buildLinkedText(String beginText, String linkText, String endText) {
        // Two spaces follow beginText, and the icon replaces the second one. Example: begin "Ask"
        // and link "Accounts" give start 4 and end 13, so the clickable, coloured, underlined
        // range covers the icon and the link but not the trailing space.
        String text = beginText + "  " + linkText + " " + endText;
        SpannableString spannableString = new SpannableString(text);
        int linkDescriptionStart = beginText.length() + 1;
        int linkDescriptionEnd = linkDescriptionStart + linkText.length() + 1;
        Drawable icon = ResourcesCompat.getDrawable(getResources(), talvonix.android.R.mipmap.accounts_active, null);
        // ImageSpan draws the drawable at its bounds, so the bounds must be set or the icon has no
        // size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), linkDescriptionStart, linkDescriptionStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                requestFragment(new AccountsFragment());
            }
        }, linkDescriptionStart, linkDescriptionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int parentTeacherLinkColor = getResources().getColor(R.color.blue_clickable_text_selector);
        spannableString.setSpan(new ForegroundColorSpan(parentTeacherLinkColor), linkDescriptionStart, linkDescriptionEnd, 0);
        spannableString.setSpan(new UnderlineSpan(), linkDescriptionStart, linkDescriptionEnd, 0);
        return spannableString;
    }

    private void setLinkText(TextView tv, SpannableString spannableString) {
        // Clears any transformation so the spannable is shown as built. The movement method lets
        // the ClickableSpan receive taps, and the transparent highlight hides the press colour.
        tv.setTransformationMethod(null);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupStudentTasksList(List<Task> tasks) {
        // Builds a new adapter on each load; unlike the parent list, this one is passed true and
        // uses the fragment itself as listener.
        studentTasksRv.setHasFixedSize(true);
        studentTasksRv.setLayoutManager(new LinearLayoutManager(getContext()));
        studentTasksRv.setItemAnimator(new DefaultItemAnimator());
        StudentTaskAdapter adapter = new StudentTaskAdapter(getContext(), tasks, true, this);
        studentTasksRv.setAdapter(adapter);
    }

    private void setupNoTaskSubheadings() {
        String startParents = getString(talvonix.android.R.string.parents_can_add_tasks_begin);
        String startTeachers = getString(talvonix.android.R.string.teacher_can_add_tasks_begin);
        String ending = getString(talvonix.android.R.string._can_add_tasks_end);
        String accountsLinkText = getString(talvonix.android.R.string._can_add_tasks_spannable);

        SpannableString ss1 = buildLinkedText(startParents, accountsLinkText, ending);
        setLinkText(studentNoTaskParentSubheading, ss1);

        SpannableString ss2 = buildLinkedText(startTeachers, accountsLinkText, ending);
        setLinkText(studentNoTaskTeacherSubheading, ss2);

    }

    private void setupStudentsSelector() {
        // Selects the entity that SelectionIndexes reports; a negative index leaves the spinner's
        // default and selectedSf unchanged. The code-driven setSelection does not refetch, because
        // studentSelectorTouched is still false.
        if (userEntities != null) {
            TocUserSpinnerAdapter tocUserSpinnerAdapter = new TocUserSpinnerAdapter(getContext(), userEntities, R.layout.toc_spinner_row_layout);
            parentStudentsSelector.setAdapter(tocUserSpinnerAdapter);
            int indexOfSelected = SelectionIndexes.indexOfSelected(userEntities);
            if (indexOfSelected >= 0) {
                parentStudentsSelector.setSelection(indexOfSelected, true);
                selectedSf = userEntities.get(indexOfSelected).getSf();
            }
        }

    }

    /**
     * Null until the first parent load, then replaced on each load.
     */
    protected StudentTaskAdapter parentTaskAdapter;

    private void setupParentTasksList() {
        parentSetTasksRv.setHasFixedSize(true);
        parentSetTasksRv.setLayoutManager(new LinearLayoutManager(getContext()));
        parentSetTasksRv.setItemAnimator(new DefaultItemAnimator());
        parentSetTasksRv.setEmptyView(parentHasNoTasksContainer);
        // The listener reads mainSelectedUser and selectedSf at click time, not when the list is
        // built.
        parentTaskAdapter = new StudentTaskAdapter(getContext(), tasks, false, new StudentTaskAdapter.StudentTaskListener() {
            @Override
            public void onTaskClick(Task task) {
                TaskBody request = new TaskBody.Builder().
                        u(mainSelectedUser).
                        taskKey(task.getTaskKey()).
                        sf(selectedSf).
                        build();
                requestFragment(TaskDetailsFragment.newInstance(request));
            }

            @Override
            public void onTaskRemoved(Task task) {
                if (task != null) {
                    // Removal goes through the add-task request with taskSet set to false and no
                    // button.
                    AddTaskBody request = new AddTaskBody.Builder().u(mainSelectedUser).sf(selectedSf).st(task.getSt()).taskSet(false).build();
                    addTaskPresenter.addTask(null, request);
                }
            }
        });
        parentSetTasksRv.setAdapter(parentTaskAdapter);
    }

    private void attachSwipeToRemove(){
        // Handles left swipes only, on the parent list.
        SwipeDeleteCallback deleteCallback = new SwipeDeleteCallback(getActivity(), parentSetTasksRv, ItemTouchHelper.LEFT);
        deleteCallback.setBackgroundColorRes(talvonix.android.R.color.colorPrimary);
        new ItemTouchHelper(deleteCallback).attachToRecyclerView(parentSetTasksRv);
    }

    private void updateTaskScreen(UserTask userTask) {
        // Results whose user type differs from the current account type, ignoring case, are only
        // logged. Example: "parent" matches PARENT.
        boolean userTypeIsSame = userTask != null && userTask.getUserType().equalsIgnoreCase(accountType.name());
        if (userTypeIsSame) {
            logger.debug("updateTaskScreen: " + userTask.getUserType());
            boolean haveData = userTask.getUserEntityList() != null && !userTask.getUserEntityList().isEmpty();
            logger.debug("updateTaskScreen: have data: " + haveData);
            // Runs before the branches because the no-entities texts below depend on isParent.
            updateUserType(userTask);
            if (haveData) {
                // With entities, the list shows and its empty view covers the case of no tasks;
                // without entities, the add-student or add-class prompt replaces both.
                setupParentTasksList();
                parentHasNoStudentsContainer.setVisibility(View.GONE);
                parentHasStudentTaskContainer.setVisibility(View.VISIBLE);
            } else {
                parentAddUserEntityButton.setText(isParent ? talvonix.android.R.string.add_student_btn : talvonix.android.R.string.add_class_btn);
                parentAddUserEntityDescription.setText(isParent ? talvonix.android.R.string.add_student_description : talvonix.android.R.string.add_class_description);
                parentHasNoStudentsContainer.setVisibility(View.VISIBLE);
                parentHasStudentTaskContainer.setVisibility(View.GONE);
                parentHasNoTasksContainer.setVisibility(View.GONE);
            }
        } else {
            logger.debug("updateTaskScreen: types not same");
        }
    }

    @Override
    public void showUserTask(UserTask userTask) {
        if (userTask != null) {
            setUserTask(userTask);
            // Any type other than STUDENT, including a null account type, takes the parent path.
            if (AccountType.STUDENT == accountType) {
                showStudentTasks();
            } else {
                showParentTasks();
            }
        }
        dataLoaded = true;
    }

    private void updateUserType(UserTask userTask) {
        final AccountType type = AccountType.fromString(userTask.getUserType());
        // Only PARENT sets isParent; every other type gets the teacher texts and actions.
        isParent = AccountType.PARENT == type;
        if (parentSetTaskNotHave != null) {
            parentSetTaskNotHave.setText(isParent ? talvonix.android.R.string.set_tasks_parent_hint : talvonix.android.R.string.set_tasks_teacher_hint);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPresenter returns taskPresenter, so it serves the base class's connectivity handling;
        // addTaskPresenter handles add-task requests.
        taskPresenter = new BaseUserTaskPresenter(this);
        addTaskPresenter = new AddTaskPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackEnabled(false);
        // Once per list view: each data load only sets a new adapter.
        studentTasksRv.addItemDecoration(new DividerItemDecoration(getContext()));
        parentSetTasksRv.addItemDecoration(new DividerItemDecoration(getContext()));
        // Attached once per view, like the decorations.
        attachSwipeToRemove();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops task requests while paused; onResume starts a fresh fetch.
        taskPresenter.disposeAll();
    }

    @OnClick(R.id.task_add_account_button)
    void onAddAccountClicked() {
        // hasAccounts reflects isSignedIn: when signed in, this opens the accounts list, otherwise
        // the add-account form.
        requestFragment(hasAccounts ? new AccountsFragment() : new AddAccountFragment());
    }

    @OnClick(R.id.parent_task_add_student_button)
    void onAddStudentButtonClicked() {
        if (isParent) {
            // Parents follow the menu link for adding a student; teachers open the add-class form
            // with the country code and the main user.
            openLinkByMenuId(talvonix.android.R.id.action_parent_add_student);
        } else {
            requestFragment(AddClassFragment.newInstance(getPresenter().getCountryCode(), mainSelectedUser));
        }
    }

    @OnCheckedChanged(R.id.student_task_toggle)
    void onShowCompletedChange(boolean checked) {
        // Example: a tap that unchecks the switch sets showCompleted to false, and fetchTasks then
        // sends true. The flag is cleared after every call, including the setChecked call in
        // showStudentTasks.
        if (toggleTouched) {
            showCompleted = checked;
            fetchTasks();
        }
        toggleTouched = false;
    }

    @OnItemSelected(R.id.tasks_classes_students_selector)
    void onStudentSelected(int position) {
        if (studentSelectorTouched) {
            // position indexes userEntities, the same list the spinner adapter was built from.
            selectedSf = userEntities.get(position).getSf();
            fetchTasks();
        }
        studentSelectorTouched = false;
    }

    @OnTouch(R.id.tasks_classes_students_selector)
    boolean onStudentsSelectorTouch() {
        this.studentSelectorTouched = true;
        // Returning false leaves the touch for the widget's own handling.
        return false;
    }

    @OnTouch(R.id.student_task_toggle)
    boolean onToggleTouch() {
        this.toggleTouched = true;
        return false;
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return taskPresenter;
    }

    protected void initUsersParameters() {
        // Read afresh on each resume from the presenter's stored selection; the main user also
        // becomes the U parameter for menu links.
        hasAccounts = taskPresenter.isSignedIn();
        SelectedUsers selectedUsers = taskPresenter.getSelectedUsers();
        isGuest = selectedUsers.isUserAGuest();
        accountType = selectedUsers.getAccountType();
        mainSelectedUser = selectedUsers.getMainSelectedU();
        setLinkParam(MenuLink.LinkParam.U, mainSelectedUser);
        logger.debug("InitTaskFragment: initUsersParameters: userGuest - " + isGuest + "; hasAccounts - " + hasAccounts + "; type - " + accountType + "; u - " + mainSelectedUser);
    }

    protected void updateMainButton() {
        // When signed in, prompts the user to log in to an account; otherwise prompts them to add
        // one.
        mainActionButton.setText(hasAccounts ? talvonix.android.R.string.task_login_to_an_account : talvonix.android.R.string.add_an_account_btn);
        description.setText(hasAccounts ? talvonix.android.R.string.task_no_login_description : talvonix.android.R.string.task_no_acc_description);
    }

    protected void fetchTasks() {
        // With no main user, nothing is fetched and the screen keeps its last state.
        if (!TextUtils.isEmpty(mainSelectedUser)) {
            taskPresenter.fetchUserTask(mainSelectedUser, !showCompleted, selectedSf);
        } else {
            logger.debug("can not fetchTasks without u");
        }
    }

    protected void showStudentTasks() {
        // Set before the list is built; the code-driven check does not refetch because
        // toggleTouched is false here.
        studentTaskToggle.setChecked(showCompleted);
        final boolean hasTasks = tasks != null && !tasks.isEmpty();
        if (hasTasks) {
            studentTasksRv.setVisibility(View.VISIBLE);
            studentNoTasksContainer.setVisibility(View.GONE);
            setupStudentTasksList(tasks);
        } else {
            studentTasksRv.setVisibility(View.GONE);
            // Subheadings are rebuilt each time the empty state shows.
            setupNoTaskSubheadings();
            studentNoTasksContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void showParentTasks() {
        setupStudentsSelector();
        // updateTaskScreen is skipped when the fragment has no view, as for results arriving after
        // the view is gone.
        if (getView() != null) {
            updateTaskScreen(userTask);
        } else {
            logger.debug("View is null");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Filters go back to their defaults before each fetch, so returning to the screen starts
        // with no selected entity and the default completed setting; the selector may then pick an
        // entity from the response.
        selectedSf = "";
        showCompleted = TRUE_VALUE;
        initUsersParameters();
        fetchTasks();
    }
}
