/*
 * Collects a class name, a grade and student names, and hands them to a presenter that validates
 * and submits them. The arguments bundle carries a country code, a user account and a sign-up
 * flag, and onCreate reads them back. After the view is created the student list is set up. Once
 * the activity exists, grades for the country code are requested, and the presenter returns them
 * through showGrades, which fills the spinner. Picking a grade stores its value, and the create
 * button packs everything into an AddClassBody. On success onClassAdded restarts the sign-up timer
 * when in sign-up and pops this screen.
 */
package talvonix.android.fragments.addclass;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.AddStudentAdapter;
import talvonix.android.adapters.PromptSpinnerAdapter;
import talvonix.android.adapters.spinners.GradeSpinnerAdapter;
import talvonix.android.adapters.swiperemove.SwipeDeleteCallback;
import talvonix.android.api.models.Grade;
import talvonix.android.api.request.AddClassBody;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.logging.KeyboardUtils;

public class AddClassFragment extends LoginFragment2 implements AddClassView {
    /**
     * Bundle keys written in newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String COUNTRY_CODE_KEY = "country_code_key";
    private static final String USER_ACC_KEY = "u_acc_key";
    private static final String IS_IN_SIG_UP = "is_in_sign_up";

    @BindView(R.id.class_name_add_class)
    EditText className;
    @BindView(R.id.class_grade_add_class)
    Spinner gradesSelector;

    @BindView(R.id.students_list_add_class)
    RecyclerView studentsListRv;
    @BindView(R.id.add_another_student)
    TextView addStudentBtn;

    private String countryCode;
    private String userAccount;

    private PromptSpinnerAdapter gradesAdapter;
    private AddStudentAdapter studentsAdapter;
    private boolean isSignUp;
    private String gradeValue;
    private AddClassPresenter presenter;

    /**
     * Convenience form that always passes isSignUp as false.
     */
    public static AddClassFragment newInstance(String countryCode, String userAccount) {
        return newInstance(countryCode, userAccount, false);
    }

    /**
     * Values travel in the arguments bundle rather than fields, so the framework can restore them
     * when it recreates the fragment.
     */
    public static AddClassFragment newInstance(String countryCode, String userAccount, boolean isSignUp) {
        AddClassFragment fragment = new AddClassFragment();

        Bundle args = new Bundle();
        args.putString(COUNTRY_CODE_KEY, countryCode);
        args.putString(USER_ACC_KEY, userAccount);
        args.putBoolean(IS_IN_SIG_UP, isSignUp);

        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        // The list does not take part in nested scrolling with its parent, and fixed size tells
        // the RecyclerView that adapter changes do not alter its own dimensions.
        studentsListRv.setNestedScrollingEnabled(false);
        studentsListRv.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        studentsListRv.setLayoutManager(layoutManager);
        studentsListRv.setItemAnimator(new DefaultItemAnimator());

        // The adapter is created only here, so onAddAnotherStudent and createClassAction depend on
        // the view having been created first.
        studentsAdapter = new AddStudentAdapter(getActivity());
        studentsListRv.setAdapter(studentsAdapter);

        attachSwipeHelper();
    }

    private void attachSwipeHelper() {
        // Only left swipes are registered with the delete callback.
        SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(getActivity(),
                studentsListRv, ItemTouchHelper.LEFT);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(studentsListRv);
    }

    private void loadGrades() {
        presenter.loadGrades(countryCode);
    }

    /**
     * Does nothing outside sign-up; otherwise restarts the activity timer at 120000 ms, which is
     * two minutes. Called from both onPageShown and onClassAdded.
     */
    private void startSignUpTimeout() {
        if (isSignUp) {
            getMainActivity().restartTimer(120000L);
        }
    }

    //***************************PAGE LIFECYCLE*****************************************//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_class_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onActivityCreated calls loadGrades and before
        // getPresenter is asked for it.
        presenter = new AddClassPresenter(this);

        Bundle data = getArguments();
        // With no arguments, countryCode and userAccount stay null and isSignUp stays false.
        if (data != null) {
            countryCode = data.getString(COUNTRY_CODE_KEY);
            userAccount = data.getString(USER_ACC_KEY);
            isSignUp = data.getBoolean(IS_IN_SIG_UP, false);
        }
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationBarHidden(true);
        setBackEnabled(true);
        setupRecyclerView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the spinner is already bound when showGrades later installs
        // its adapter.
        loadGrades();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard through the class name field whenever the screen pauses.
        KeyboardUtils.hideKeyboard(getActivity(), className);
    }

    @Override
    public void onAccountClick() {
        setAccountTitle(R.string.add_class_title);
    }
    //***************************PAGE LIFECYCLE END*****************************************//

    //***************************VIEW HANDLERS*****************************************//
    @OnItemSelected(R.id.class_grade_add_class)
    public void onGradeSelected(int index) {
        // index is the spinner position passed by the binding's listener; a null item leaves the
        // previously chosen gradeValue untouched.
        Grade selectedGrade = (Grade) gradesAdapter.getItem(index);
        if (selectedGrade != null) {
            gradeValue = selectedGrade.getValue();
        }
    }

    @OnClick(R.id.add_another_student)
    void onAddAnotherStudent() {
        // A new student row is added only when the adapter reports no empty name.
        if (!studentsAdapter.hasEmptyName()) {
            studentsAdapter.addStudent(studentsListRv);
        }
    }

    @OnClick(R.id.create_class_button)
    void createClassAction() {
        // The class name is trimmed, and gradeValue may still be null if no grade was picked. The
        // body is not checked here; the presenter validates it.
        AddClassBody body = new AddClassBody.Builder()
                .className(className.getText().toString().trim())
                .classGrade(gradeValue)
                .u(userAccount)
                .studentNames(studentsAdapter.getFilledNames())
                .build();
        presenter.createClass(body);
    }
    //***************************VIEW HANDLERS END*****************************************//

    //******************************VIEW IMPLEMENTATION**************************************//
    @Override
    public void showGrades(List<Grade> grades) {
        // Each call builds a fresh grade adapter, wraps it in a PromptSpinnerAdapter and replaces
        // gradesAdapter, which onGradeSelected reads items from.
        GradeSpinnerAdapter adapter = new GradeSpinnerAdapter(getContext(), grades, R.layout.grade_row_layout);
        gradesAdapter = new PromptSpinnerAdapter(adapter, R.layout.grade_row_layout, getContext());
        gradesSelector.setAdapter(gradesAdapter);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        startSignUpTimeout();
    }

    @Override
    public void onClassAdded() {
        startSignUpTimeout();
        // Closes this screen once the class has been created.
        popFragment();
    }

    @Override
    public void showInvalidClassInfo() {
        // The dialog is shown with the tag invalid_class_info.
        InfoDialog.newInstance(null, getString(R.string.clarify_class_info_dialog_message))
                .show(getSupportFragments(), "invalid_class_info");
    }
    //******************************VIEW IMPLEMENTATION END************************************//
}
