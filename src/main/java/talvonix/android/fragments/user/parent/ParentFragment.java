/*
 * Shows a parent account with a list of its students and lets the parent log one of them in.
 * refreshContent takes the local user from selectedUsers and keeps it as both user and localUser.
 * showUser then casts the fetched user to ApiParent, toggles the with-students and
 * without-students containers, lets the presenter mark selected students and hands the list to the
 * adapter. Picking a student maps it to a local user and logs it in, and onStudentLoggedIn then
 * opens the internal student screen.
 */
package talvonix.android.fragments.user.parent;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import talvonix.android.R;
import talvonix.android.account.mapper.StudentMapper;
import talvonix.android.adapters.StudentAdapter;
import talvonix.android.api.models.ApiParent;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.api.models.ApiUser;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.internal.InternalStudentFragment;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.DividerItemDecoration;

public class ParentFragment extends UserFragment implements StudentAdapter.StudentSelectionListener, ParentActions {

    @BindView(R.id.parent_with_student_container)
    LinearLayout parentWithStudentContainer;
    @BindView(R.id.parent_without_student_container)
    LinearLayout parentWithoutStudentContainer;
    @BindView(R.id.students_list)
    RecyclerView studentsRv;
    @BindView(R.id.parent_add_student_button)
    Button addStudentButton;

    private StudentAdapter studentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parent_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setBackEnabled(true);

        setupStudentsList();
    }

    public static ParentFragment newInstance(boolean isMainFragment) {
        ParentFragment fragment = new ParentFragment();

        Bundle args = new Bundle();
        args.putBoolean("IS_MAIN_KEY", isMainFragment);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showUser(ApiUser user) {
        super.showUser(user);

        // Throws ClassCastException if the user passed in is not an ApiParent.
        ApiParent parent = (ApiParent) user;

        updateVisibility(parent);

        List<ApiStudent> students = parent.getStudents();

        // Runs before setStudents, on the same list instance the adapter then receives.
        presenter.markSelectedStudents(students);

        studentAdapter.setStudents(students);
    }

    @OnClick(R.id.parent_add_student_button)
    protected void onAddStudentButtonClick() {
        openLinkByMenuId(R.id.action_parent_add_student);
    }

    @Override
    public void onStudentLoggedIn() {
        // Once the student is logged in, this opens the internal student screen as the main fragment.
        requestFragment(InternalStudentFragment.newInstance(true));
    }

    /**
     * Needs studentsRv bound and localUser already set, because the adapter's last argument reads
     * the students' security level; it is true only when that level is SecurityLevelType.HIGH.
     */
    private void setupStudentsList() {
        studentsRv.setHasFixedSize(true);

        studentsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        studentsRv.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.border_account_drawable));
        studentsRv.setItemAnimator(new DefaultItemAnimator());

        // Create studentAdapter with an empty dataset.
        studentAdapter = new StudentAdapter(studentsRv,
                null,
                SecurityLevelType.HIGH == localUser.getStudentsSecurityLevel());
        // Set this fragment to the listener.
        studentAdapter.setListener(this);

        // Show the students.
        studentsRv.setAdapter(studentAdapter);
    }

    private void updateVisibility(ApiParent parent) {
        List<ApiStudent> students = parent.getStudents();

        // Null and empty lists both count as no students, so the without-students container shows;
        // for example, a parent with two students gets the list container and the other is hidden.
        boolean studentsAreAvailable = students != null && !students.isEmpty();

        parentWithoutStudentContainer.setVisibility(studentsAreAvailable ? View.GONE : View.VISIBLE);

        parentWithStudentContainer.setVisibility(studentsAreAvailable ? View.VISIBLE : View.GONE);

        // The add button is disabled while the account is only logged in but not selected.
        addStudentButton.setEnabled(!onlyLogged);
    }

    @Override
    public void onStudentSelected(ApiStudent student) {
        // The student is turned into a local user tied to the parent localUser and logged in, with
        // the final false passed through as given.
        loginLocalUser(localUser,
                StudentMapper.fromApiStudent(student, localUser, null),
                false);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void refreshContent() {
        onlyLogged = selectedUsers.hasOnlyLoggedButNotSelectedLocalUser();
        user = selectedUsers.getLocalUserAsContentUser();
        // The cast assumes getLocalUserAsContentUser yields a LocalUser; setupStudentsList and
        // onStudentSelected read localUser afterwards.
        localUser = (LocalUser) user;
    }

    @Override
    protected void onSelectBtnClicked() {
        // The presenter learns that the selection is done before the base class handles the click.
        presenter.onLocalUserSelectionDone();
        super.onSelectBtnClicked();
    }
}
