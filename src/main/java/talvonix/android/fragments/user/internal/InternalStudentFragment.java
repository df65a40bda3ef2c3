/*
 * Shows the internal student's screen: it inflates the shared student layout, turns the up button
 * on, and on refresh takes the internal student from selectedUsers as the shown user. Its two
 * buttons would open the task and resource screens through requestFragment, but updateButtons
 * always hides them and forces the base buttons into the logged-only state. Confirming this user
 * tells the presenter to continue with the student before the base selection handling runs.
 */
package talvonix.android.fragments.user.internal;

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
import talvonix.android.fragments.user.student.StudentActions;

public class InternalStudentFragment extends UserFragment implements StudentActions {

    @BindView(R.id.open_task_btn)
    Button openTaskButton;
    @BindView(R.id.browse_resources_btn)
    Button browseResourcesButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.student_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setBackEnabled(true);
    }

    /**
     * Stores the main-screen flag in the arguments Bundle rather than a field, so Android restores
     * it when it recreates the fragment.
     */
    public static InternalStudentFragment newInstance(boolean isMainFragment) {
        InternalStudentFragment fragment = new InternalStudentFragment();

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
        // Unlike StudentFragment, this does not call bindUser, and it asks about the internal
        // student rather than the local user.
        onlyLogged = selectedUsers.hasOnlyLoggedButNotSelectedInternalStudent();
        user = selectedUsers.getInternalStudentAsContentUser();
    }

    @Override
    protected void applySelection() {
        // Do Nothing...
    }

    @Override
    protected void updateButtons(boolean onlyLogged) {
        // Passes true whatever the argument says, so the base buttons always get the logged-only
        // treatment, and then hides both action buttons.
        super.updateButtons(true);

        setButtonsVisible(false);
    }

    private void setButtonsVisible(boolean selected) {
        openTaskButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        browseResourcesButton.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSelectBtnClicked() {
        // The presenter is told to continue with the student before the base class handles the
        // click.
        presenter.continueWithStudent();
        super.onSelectBtnClicked();
    }
}
