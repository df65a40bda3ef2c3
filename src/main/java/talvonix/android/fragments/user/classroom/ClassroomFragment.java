/*
 * Shows one class: its name with a smaller grey student count, its creation date, and either the
 * student list or an add-student button when the roster is empty. newInstance stores the class and
 * local user in the arguments, and onCreate reads them back. onViewCreated draws the class at
 * once. onResume then asks ClassroomPresenter to reload it, and the presenter calls showClass with
 * the fresh copy, which redraws the title, list and visibility. Tapping a student maps it to an
 * InternalStudent for the login presenter, and onStudentLoggedIn then opens the student screen.
 */
package talvonix.android.fragments.user.classroom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import talvonix.android.R;
import talvonix.android.account.mapper.StudentMapper;
import talvonix.android.adapters.StudentAdapter;
import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.user.internal.InternalStudentFragment;
import talvonix.android.fragments.user.menu.MenuLink;
import talvonix.android.fragments.user.menu2.UserMenuFragment;
import talvonix.android.logging.DateFormatter;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.DividerItemDecoration;

public class ClassroomFragment extends UserMenuFragment implements StudentAdapter.StudentSelectionListener, ClassroomView {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    public static final String API_CLASS_KEY = "api_class_key";
    public static final String LOCAL_USER_KEY = "local_user_key";

    @BindView(R.id.title_class)
    TextView classTitle;

    @BindView(R.id.subtitle_class)
    TextView classCreated;

    @BindView(R.id.class_status)
    CheckBox classStatus;

    @BindView(R.id.students_class_list)
    RecyclerView classStudentsRv;

    @BindView(R.id.add_student_button_container)
    LinearLayout addStudentContainer;

    @BindView(R.id.add_student_button)
    Button addStudentButton;

    private StudentAdapter studentAdapter;

    /**
     * Set only from the arguments; showClass draws reloaded copies without replacing this field,
     * so the class id used for selection and adding comes from here.
     */
    private ApiClass apiClass;
    private ClassroomPresenter presenter;

    /**
     * Both values go in as Serializable so they survive fragment recreation and are read back in
     * onCreate.
     */
    public static ClassroomFragment newInstance(ApiClass apiClass, LocalUser localUser) {
        ClassroomFragment fragment = new ClassroomFragment();
        Bundle args = new Bundle();
        args.putSerializable(API_CLASS_KEY, apiClass);
        args.putSerializable(LOCAL_USER_KEY, localUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.classroom_layout, container, false);
    }

    private void showClassDetails() {
        setClassTitle(apiClass);
        classCreated.setText(DateFormatter.format(apiClass.getCreated()));
        updateStudentViews(apiClass);
    }

    /**
     * The add button is disabled when a student profile is already active, either an internal
     * student or a local user who is logged in but not selected. The button container and the list
     * are mutually exclusive: an empty roster shows only the container, and any student shows only
     * the list.
     */
    private void updateStudentViews(ApiClass apiClass) {
        classStatus.setVisibility(View.GONE);
        final boolean hasStudentProfile = selectedUsers.hasOnlyLoggedButNotSelectedLocalUser() || selectedUsers.getInternalStudent() != null;
        addStudentButton.setEnabled(!hasStudentProfile);
        final boolean classRosterIsEmpty = apiClass.getStudents().isEmpty();
        addStudentContainer.setVisibility(classRosterIsEmpty ? View.VISIBLE : View.GONE);
        classStudentsRv.setVisibility(!classRosterIsEmpty ? View.VISIBLE : View.GONE);
    }

    private void setClassTitle(ApiClass apiClass) {
        // Example: name "Math" with 3 students gives "Math (3)"; end is 8, the suffix " (3)" has
        // length 4, so start is 4 and the span covers the leading space and bracketed count.
        final String classNameSuffix = String.format(" (%s)", apiClass.getStudents().size());
        final String className = apiClass.getName() + classNameSuffix;
        SpannableString stringWithColoredAndSmallerSuffix = new SpannableString(className);
        final int end = className.length();
        final int start = end - classNameSuffix.length();
        stringWithColoredAndSmallerSuffix.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_text_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringWithColoredAndSmallerSuffix.setSpan(new RelativeSizeSpan(0.7f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        classTitle.setText(stringWithColoredAndSmallerSuffix);
        classTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a new adapter on each call, so a reload replaces the whole list rather than updating
     * it.
     */
    private void setupStudentList(ApiClass apiClass) {
        classStudentsRv.setHasFixedSize(true);
        classStudentsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<ApiStudent> students = apiClass.getStudents();
        // The presenter marks the selected students before the adapter is built, so the adapter
        // sees the marks on its first bind.
        presenter.markSelectedStudents(students);
        // localUser must be set by now, either from the arguments or by loadUserData.
        final boolean isSecurityLevelHigh = SecurityLevelType.HIGH == localUser.getStudentsSecurityLevel();
        studentAdapter = new StudentAdapter(classStudentsRv, students, isSecurityLevelHigh);
        studentAdapter.setListener(this);
        classStudentsRv.setAdapter(studentAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments, apiClass stays unset while the rest of the fragment reads it without
        // checks, so the fragment needs to be created through newInstance.
        if (args != null) {
            apiClass = (ApiClass) args.getSerializable(API_CLASS_KEY);
            localUser = (LocalUser) args.getSerializable(LOCAL_USER_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The divider is added once per view; the list is set up again on every reload.
        classStudentsRv.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.border_account_drawable));
        showClassDetails();
        setupStudentList(apiClass);
    }

    @Override
    public void showClass(ApiClass apiClass) {
        setClassTitle(apiClass);
        setupStudentList(apiClass);
        updateStudentViews(apiClass);
    }

    @Override
    public void onStudentSelected(ApiStudent apiStudent) {
        // The student is tied to the class id from the arguments, not from a reloaded copy.
        InternalStudent student = StudentMapper.fromApiStudent(apiStudent, localUser, apiClass.getClassID());
        getLoginPresenter().handleUserState(localUser, student, false);
    }

    @OnClick(R.id.add_student_button)
    void addStudentToClass() {
        // The class id is stored as a link parameter before the link opens, so the add-student
        // screen knows which class to fill.
        setLinkParam(MenuLink.LinkParam.CLASS_ID, apiClass.getClassID());
        openLinkByMenuId(R.id.action_add_student_to_class);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void loadUserData(boolean fetchUserDetails) {
        selectedUsers = getPresenter().getSelectedUsers();
        // A logged-in local user is preferred, and the temporary user is the fallback.
        localUser = selectedUsers.getLocalUser() != null ? selectedUsers.getLocalUser() : selectedUsers.getTempLocalUser();
        student = selectedUsers.getInternalStudent();
    }

    @Override
    protected void createPresenter() {
        // The parent's presenter is created first; getPresenter then returns this
        // ClassroomPresenter, and loadUserData reads the selected users through it.
        super.createPresenter();
        presenter = new ClassroomPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the roster reflects students added on other screens.
        presenter.loadClass(localUser.getU(), apiClass.getClassID());
    }

    @Override
    public void onStudentLoggedIn() {
        // Once the student is logged in, InternalStudentFragment is opened with true.
        requestFragment(InternalStudentFragment.newInstance(true));
    }
}
