/*
 * Shows a student as the main user screen, reusing the student layout with the up button turned
 * off. refreshContent reads the logged-only state and the content user from selectedUsers and
 * binds that user. updateButtons keeps the base behaviour but hides the task and resource buttons,
 * whose clicks would otherwise open those screens. Confirming the selection notifies the presenter
 * before the base click handling.
 */
package talvonix.android.fragments.user.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import talvonix.android.R;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.resources.ResourcesMainFragment;
import talvonix.android.fragments.tasks.main.TaskMainFragment;
import talvonix.android.fragments.user.UserFragment;

public class StudentFragment extends UserFragment implements StudentActions {

    @BindView(R.id.open_task_btn)
    Button openTaskButton;
    @BindView(R.id.browse_resources_btn)
    Button browseResourcesButton;
    private boolean isInternalStudent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.student_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns the up button off, whereas the parent and internal student screens turn it on.
        setBackEnabled(false);
    }

    /**
     * The flag goes into the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static StudentFragment newInstance(boolean isMainFragment) {
        StudentFragment fragment = new StudentFragment();

        Bundle args = new Bundle();
        args.putBoolean("IS_MAIN_KEY", isMainFragment);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.open_task_btn)
    void openTasks() {
        requestFragment(new TaskMainFragment());
    }

    @OnClick(R.id.browse_resources_btn)
    void browseResources() {
        requestFragment(new ResourcesMainFragment());
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void refreshContent() {
        onlyLogged = selectedUsers.hasOnlyLoggedButNotSelectedLocalUser();
        // isInternalStudent picks between the internal student and the local user, while
        // onlyLogged above always refers to the local user.
        user = isInternalStudent ? selectedUsers.getInternalStudentAsContentUser() :
                selectedUsers.getLocalUserAsContentUser();
        // Unlike the parent and internal student screens, this screen binds the user itself right
        // after choosing it.
        bindUser(user);
    }

    @Override
    protected void updateButtons(boolean onlyLogged) {
        // Passes onlyLogged through unchanged, then hides both action buttons, because
        // setButtonsVisible is only called with false.
        super.updateButtons(onlyLogged);

        setButtonsVisible(false);
    }

    private void setButtonsVisible(boolean selected) {
        openTaskButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        browseResourcesButton.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSelectBtnClicked() {
        presenter.onLocalUserSelectionDone();
        super.onSelectBtnClicked();
    }
}
