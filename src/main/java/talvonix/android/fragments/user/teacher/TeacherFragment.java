/*
 * Shows a teacher account's classes. showUser takes the user as an ApiTeacher, switches between
 * the empty and list containers, and sorts the classes. It then lets the presenter mark the
 * selected one and hands the list to the adapter. The adapter is built in onViewCreated, so
 * setupClassesList must run before any showUser call. Tapping a class opens ClassroomFragment, and
 * the add button opens AddClassFragment for the teacher stored by showUser. refreshContent keeps
 * onlyLogged, user and localUser in step with selectedUsers.
 */
package talvonix.android.fragments.user.teacher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.ClassAdapter;
import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiTeacher;
import talvonix.android.api.models.ApiUser;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.addclass.AddClassFragment;
import talvonix.android.fragments.user.UserFragment;
import talvonix.android.fragments.user.classroom.ClassroomFragment;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.DividerItemDecoration;

public class TeacherFragment extends UserFragment implements ClassAdapter.OnClassClickListener, TeacherView {
    @BindView(R.id.teacher_add_class_button)
    Button addClassButton;
    @BindView(R.id.classes_list)
    RecyclerView classesRv;
    @BindView(R.id.teacher_with_student_container)
    LinearLayout teacherWithStudentContainer;
    @BindView(R.id.teacher_without_student_container)
    LinearLayout teacherWithoutStudentContainer;

    private ClassAdapter classAdapter;
    private ApiTeacher teacher;

    /**
     * A null or empty class list shows the without-students container and hides the list. The add
     * button is disabled while onlyLogged, as set in refreshContent, is true.
     */
    private void updateVisibility(ApiTeacher at) {
        List<ApiClass> classes = at.getClasses();
        boolean isTeacherWithClasses = classes != null && !classes.isEmpty();
        teacherWithoutStudentContainer.setVisibility(isTeacherWithClasses ? View.GONE : View.VISIBLE);
        teacherWithStudentContainer.setVisibility(isTeacherWithClasses ? View.VISIBLE : View.GONE);
        addClassButton.setEnabled(!onlyLogged);
    }


    /**
     * Creates classAdapter, which showUser writes to. The fragment registers itself as the click
     * listener, so row taps reach onClassClicked.
     */
    private void setupClassesList() {
        classesRv.setHasFixedSize(true);
        classesRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        classesRv.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.border_account_drawable));
        classAdapter = new ClassAdapter(classesRv, null);
        classAdapter.setListener(this);
        classesRv.setAdapter(classAdapter);
    }

    public static TeacherFragment newInstance(boolean isMainFragment) {
        Bundle bundle = new Bundle();
        // The flag lives in the arguments bundle, so it is still there when the system recreates
        // the fragment.
        bundle.putBoolean("IS_MAIN_KEY", isMainFragment);
        TeacherFragment fragment = new TeacherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackEnabled(true);
        setupClassesList();
    }

    @Override
    public void onClassClicked(ApiClass item) {
        // Passes localUser, which refreshContent last set from selectedUsers.
        requestFragment(ClassroomFragment.newInstance(item, localUser));
    }


    @Override
    public void showUser(ApiUser user) {
        super.showUser(user);
        // The cast throws ClassCastException for any user that is not an ApiTeacher. The stored
        // teacher is later used by addClass.
        teacher = (ApiTeacher) user;
        updateVisibility(teacher);
        // A null class list is taken as empty, as in updateVisibility.
        List<ApiClass> classes = teacher.getClasses() != null ? teacher.getClasses() : new ArrayList<ApiClass>();
        // Sorts the list in place, newest first. markSelectedClass and the adapter then both receive
        // that same ordered list.
        Collections.sort(classes, ClassDateComparator.getInstance());
        // The presenter receives the list after sorting, so it works on the same order the adapter
        // will display.
        presenter.markSelectedClass(classes);
        classAdapter.setClasses(classes);
    }

    @OnClick(R.id.teacher_add_class_button)
    void addClass() {
        // Relies on showUser having stored teacher first, since teacher.getU() is read here.
        requestFragment(AddClassFragment.newInstance(getPresenter().getCountryCode(), teacher.getU()));
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void refreshContent() {
        // Keeps user and localUser pointing to the same object, so the fragment and the class
        // screens act on one account.
        onlyLogged = selectedUsers.hasOnlyLoggedButNotSelectedLocalUser();
        user = selectedUsers.getLocalUserAsContentUser();
        localUser = (LocalUser) user;
    }

    @Override
    protected void onSelectBtnClicked() {
        // The presenter is notified before the base class handles the click.
        presenter.onLocalUserSelectionDone();
        super.onSelectBtnClicked();
    }
}
