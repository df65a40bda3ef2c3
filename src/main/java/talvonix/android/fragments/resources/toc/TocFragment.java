/*
 * Shows a table of contents as four selector spinners above a list of boxes, all rebuilt from each
 * Toc that TocPresenter delivers to showToc(). Two fields, tocKey and sf, are the shared state for
 * every request. Course, topic and subtopic choices replace tocKey, and a student choice replaces
 * sf. The touch flags let only selections that follow a touch start a load, so setSelection()
 * calls made while rebuilding the spinners do not start another load. Box toggles go out through
 * AddTaskPresenter, and onTaskAdded() brings each toggle in line with the reply.
 */
package talvonix.android.fragments.resources.toc;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnItemSelected;
import butterknife.OnTouch;

import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.expandable.BoxesAdapter;
import talvonix.android.adapters.spinners.CourseSpinnerAdapter;
import talvonix.android.adapters.spinners.TocUserSpinnerAdapter;
import talvonix.android.adapters.spinners.TopicSpinnerAdapter;
import talvonix.android.api.models.AddTaskResponse;
import talvonix.android.api.models.Box;
import talvonix.android.api.models.Course;
import talvonix.android.api.models.Outcome;
import talvonix.android.api.models.Toc;
import talvonix.android.api.models.TocUserEntity;
import talvonix.android.api.models.Topic;
import talvonix.android.api.request.AddTaskBody;
import talvonix.android.api.request.RequestBanner;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.resources.outcome.OutcomeFragment;
import talvonix.android.fragments.tasks.addtask.AddTaskPresenter;
import talvonix.android.fragments.tasks.addtask.AddTaskView;
import talvonix.android.fragments.upgrade.limit.AddAccountBannerFragment;
import talvonix.android.fragments.user.menu.MenuLink;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.logging.SelectionIndexes;
import talvonix.android.models.AccountType;
import talvonix.android.views.DividerItemDecoration;

/**
 * Screen with student, course, topic and subtopic selectors above a list of boxes. Each
 * user-chosen selection, each reconnect and each call to onResume() reloads the whole table through the
 * presenter, using the current tocKey and sf.
 */
public class TocFragment extends OptionMenuFragment implements TocView, AddTaskView {

    /**
     * Argument keys written by newInstance() and read back in onCreate().
     */
    private static final String KEY_TOC = "toc_bundle_key";
    private static final String KEY_SF = "sf_bundle_key";

    /**
     * Created in onCreate() and handed to the superclass through getPresenter(). Its subscriptions
     * are disposed in onDestroyView().
     */
    private TocPresenter presenter;
    /**
     * Sends add-task requests from box toggles. The reply comes back through onTaskAdded().
     */
    private AddTaskPresenter taskPresenter;

    /**
     * These view fields are package-private so that TocFragment_ViewBinding in the same package
     * can assign them. Its unbind() sets them back to null.
     */
    @BindView(R.id.student_border)
    ImageView studentBorder;
    @BindView(R.id.classes_students_selector)
    Spinner classesOrStudentsSelector;
    @BindView(R.id.courses_selector)
    Spinner coursesSelector;
    @BindView(R.id.topics_selector)
    Spinner topicsSelector;
    @BindView(R.id.subtopics_selector)
    Spinner subTopicsSelector;
    @BindView(R.id.toc_boxes_list)
    RecyclerView tocBoxesList;
    @BindView(R.id.subtopics_border)
    ImageView subtopicsBorder;

    /**
     * Rebuilt on every showToc(). The selection handlers read the chosen item from them by
     * position, and they stay null until the first Toc arrives.
     */
    private TocUserSpinnerAdapter studentsAdapter;
    private CourseSpinnerAdapter coursesAdapter;
    private TopicSpinnerAdapter topicsAdapter;
    private TopicSpinnerAdapter subTopicsAdapter;

    /**
     * Used only when the fragment has no arguments bundle. If a bundle is present, onCreate() replaces
     * this value, with null when the key is missing.
     */
    private String tocKey = "mathematics-number-drills-rapid-recall-533";
    /**
     * Sent with every loadToc and add-task request and passed on to OutcomeFragment. It is
     * replaced by setupStudents() and onStudentSelected().
     */
    private String sf;
    /**
     * Set by setupTopics() or onTopicSelected(). setupBoxes() passes its name to
     * Box.setupLevelForOutcomes().
     */
    private Topic topic;
    private Topic subTopic;
    // Set on touch so that only selections made by the user reload the table of contents.
    private boolean studentTouched;
    private boolean courseTouched;
    private boolean topicTouched;
    private boolean subTopicTouched;

    /**
     * Receives the actions raised by rows of the box list built in setupBoxes().
     */
    private BoxesAdapter.BoxListener boxesListener = new BoxesAdapter.BoxListener() {
        @Override
        public void onSetTaskClicked(View view, Box box) {
            // Opens the add-account banner built for a guest from the activity's user agent, for
            // every account type.
            requestFragment(AddAccountBannerFragment.newInstance(RequestBanner.createRequestBannerForGuest(getMainActivity().getUserAgent())));
        }

        @Override
        public void onToggleChanged(CompoundButton buttonView, Box box, boolean isChecked) {
            // A null box sends nothing, so the toggle keeps its local state until the next load.
            if (box != null) {
                // taskSet carries the toggle's new state, and st identifies the box, for the
                // current sf and the presenter's account key.
                AddTaskBody body = new AddTaskBody.Builder()
                        .u(presenter.getAccountKey())
                        .taskSet(isChecked)
                        .sf(sf)
                        .st(box.getSt())
                        .build();
                // The button goes along with the request so that onTaskAdded() can correct it from
                // the server's answer.
                taskPresenter.addTask(buttonView, body);
            }
        }

        @Override
        public void onProgressClicked(Box box) {
            // selectedUsers and localUser are inherited. Only a teacher, and only for a non-null
            // box, is sent to the results link, with U set to the local user's u.
            if (box != null && AccountType.TEACHER.equals(selectedUsers.getAccountType())) {
                setLinkParam(MenuLink.LinkParam.U, localUser.getU());
                openLinkByMenuId(R.id.action_teacher_results);
            }
        }

        @Override
        public void onOutcomeClicked(Outcome outcome) {
            if (outcome != null) {
                // The outcome screen receives the outcome's key and level together with the
                // current sf.
                requestFragment(OutcomeFragment.newInstance(outcome.getOutcomeKey(), outcome.getLevel(), sf));
            }
        }
    };

    /**
     * Both values may be null, and onCreate() then copies that null into the fragment.
     */
    public static TocFragment newInstance(String tocKey, String sf) {
        TocFragment fragment = new TocFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOC, tocKey);
        bundle.putString(KEY_SF, sf);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupStudents(List<TocUserEntity> students) {
        // A negative index means no entry matched. The spinner then stays at its default position
        // and sf is left unchanged.
        int studentIndex = SelectionIndexes.indexOfSfOrSelected(students, sf);

        studentsAdapter = new TocUserSpinnerAdapter(getActivity(), students, R.layout.toc_spinner_row_layout);
        classesOrStudentsSelector.setAdapter(studentsAdapter);
        if (studentIndex >= 0) {
            classesOrStudentsSelector.setSelection(studentIndex);
            // sf takes on the chosen student's value, so later loads match the spinner. For
            // example, a null sf with index 2 becomes students.get(2).getSf().
            sf = students.get(studentIndex).getSf();
        }
    }

    /**
     * The layout manager, animator and adapter are replaced on every load. The divider decoration
     * is added once in onViewCreated() and so does not pile up.
     */
    private void setupBoxes(List<Box> boxes, boolean toggled) {
        tocBoxesList.setHasFixedSize(true);
        tocBoxesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tocBoxesList.setItemAnimator(new DefaultItemAnimator());
        // topic must already have been set by setupTopics() or an earlier topic selection, because
        // its name is read here.
        Box.setupLevelForOutcomes(boxes, topic.getName());
        BoxesAdapter adapter = new BoxesAdapter(getContext(), boxes, boxesListener, selectedUsers.getAccountType(), toggled);
        tocBoxesList.setAdapter(adapter);
    }

    private void setupCourses(List<Course> courses) {
        // Only the spinner's position changes here. tocKey stays as it was, because
        // onCourseSelected() ignores this selection when there was no touch.
        int courseIndex = SelectionIndexes.indexOfSelected(courses);
        coursesAdapter = new CourseSpinnerAdapter(getActivity(), courses, R.layout.toc_spinner_row_layout);
        coursesSelector.setAdapter(coursesAdapter);
        if (courseIndex >= 0) {
            coursesSelector.setSelection(courseIndex, true);
        }
    }

    private void setupTopics(List<Topic> topics) {
        int topicIndex = SelectionIndexes.indexOfSelected(topics);
        topicsAdapter = new TopicSpinnerAdapter(getActivity(), topics, R.layout.toc_spinner_row_layout);
        topicsSelector.setAdapter(topicsAdapter);
        if (topicIndex != -1) {
            topicsSelector.setSelection(topicIndex, true);
            // The selected topic is stored for setupBoxes(), which runs after this method in
            // showToc().
            topic = (Topic) topicsSelector.getSelectedItem();
        }
    }

    private void setupSubTopics(List<Topic> subtopics) {
        // A null or empty list hides the spinner and its border. The previous adapter and subTopic
        // are left in place.
        if (subtopics != null && !subtopics.isEmpty()) {
            int subTopicIndex = SelectionIndexes.indexOfSelected(subtopics);
            subTopicsAdapter = new TopicSpinnerAdapter(getActivity(), subtopics, R.layout.toc_spinner_row_layout);
            subTopicsSelector.setAdapter(subTopicsAdapter);
            if (subTopicIndex != -1) {
                subTopicsSelector.setSelection(subTopicIndex, true);
                subTopic = (Topic) subTopicsSelector.getSelectedItem();
            }
            subTopicsSelector.setVisibility(View.VISIBLE);
            subtopicsBorder.setVisibility(View.VISIBLE);
        } else {
            subTopicsSelector.setVisibility(View.GONE);
            subtopicsBorder.setVisibility(View.GONE);
        }
    }

    /**
     * The student spinner and its border always share one visibility.
     */
    private void setStudentVisibility(int visibility) {
        classesOrStudentsSelector.setVisibility(visibility);
        studentBorder.setVisibility(visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toc_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TocPresenter(this);
        taskPresenter = new AddTaskPresenter(this);
        Bundle arguments = getArguments();
        // With arguments present, both fields come from the bundle, so a missing key replaces the
        // default tocKey with null.
        if (arguments != null) {
            tocKey = arguments.getString(KEY_TOC);
            sf = arguments.getString(KEY_SF);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationBarHidden(false);
        setBackEnabled(true);
        // Added here, once per view, rather than in setupBoxes(), which runs on every load.
        tocBoxesList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.border_account_drawable));
    }

    @Override
    public void onTaskAdded(CompoundButton buttonView, AddTaskResponse response) {
        boolean isTaskSet = response.isTaskSet();
        // The server's taskSet wins. setChecked() is called only when the state differs, because a
        // real change notifies the button's checked-change listener.
        if (buttonView.isChecked() != isTaskSet) {
            buttonView.setChecked(isTaskSet);
        }
    }

    @Override
    public void showToc(Toc toc) {
        // The student selector must be set up first: it may replace sf and it decides the toggled
        // flag that setupBoxes() receives. setupTopics() must likewise run before setupBoxes(),
        // which reads topic.
        boolean toggled = setupStudentSelector(toc);
        setupCourses(toc.getCourses());
        setupTopics(toc.getTopics());
        setupSubTopics(toc.getSubTopics());
        setupBoxes(toc.getBoxes(), toggled);
    }

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    private boolean setupStudentSelector(Toc toc) {
        // toggled is true only for a parent or teacher account whose Toc lists at least one
        // student. For a null Toc the visibility is left untouched and false is returned.
        boolean toggled = false;
        if (toc != null) {
            List<TocUserEntity> students = toc.getTocUserEntities();
            if ((AccountType.PARENT == selectedUsers.getAccountType()
                    || AccountType.TEACHER == selectedUsers.getAccountType())
                    && (students != null && !students.isEmpty())) {
                setStudentVisibility(View.VISIBLE);
                toggled = true;
                setupStudents(students);
            } else {
                setStudentVisibility(View.GONE);
            }
        }
        return toggled;
    }

    @Override
    public void onDestroyView() {
        // The presenters live from onCreate() onward, but their work is disposed with each view,
        // before super.onDestroyView() runs.
        presenter.disposeAll();
        taskPresenter.disposeAll();
        super.onDestroyView();
    }

    @Override
    public void reload() {
        // Called by TocPresenter.onReconnected(). It reloads with the current key and sf, not the
        // ones the fragment started with.
        presenter.loadToc(tocKey, sf);
    }

    @OnItemSelected(R.id.courses_selector)
    void onCourseSelected(int position) {
        // A selection counts only if a touch came before it. The course's tocKey replaces the
        // current key while sf is kept.
        if (coursesAdapter != null && courseTouched) {
            tocKey = ((Course) coursesAdapter.getItem(position)).getTocKey();
            presenter.loadToc(tocKey, sf);
        }
        // The flag is cleared on every callback, so a later setSelection() with no touch does not
        // reload.
        courseTouched = false;
    }

    @OnTouch(R.id.courses_selector)
    boolean onCourseSelectorTouch() {
        courseTouched = true;
        return false;
    }

    @OnItemSelected(R.id.classes_students_selector)
    void onStudentSelected(int position) {
        if (studentTouched) {
            // Only sf changes, so the same tocKey is reloaded for the newly chosen student.
            sf = ((TocUserEntity) studentsAdapter.getItem(position)).getSf();
            presenter.loadToc(tocKey, sf);
        }
        studentTouched = false;
    }

    @OnTouch(R.id.classes_students_selector)
    boolean onStudentsSelectorTouch() {
        studentTouched = true;
        return false;
    }

    @OnItemSelected(R.id.topics_selector)
    void onTopicSelected(int position) {
        if (topicsAdapter != null && topicTouched) {
            // topic is updated at once, before the reply arrives, because setupBoxes() reads its
            // name when the new Toc is shown.
            topic = (Topic) topicsAdapter.getItem(position);
            tocKey = topic.getTocKey();
            presenter.loadToc(tocKey, sf);
        }
        topicTouched = false;
    }

    @OnTouch(R.id.topics_selector)
    boolean onTopicSelectorTouch() {
        topicTouched = true;
        return false;
    }

    @OnItemSelected(R.id.subtopics_selector)
    void onSubTopicSelected(int position) {
        if (subTopicsAdapter != null && subTopicTouched) {
            // The subtopic's tocKey replaces the current key in the same way a topic choice does.
            subTopic = (Topic) subTopicsAdapter.getItem(position);
            tocKey = subTopic.getTocKey();
            presenter.loadToc(tocKey, sf);
        }
        subTopicTouched = false;
    }

    @OnTouch(R.id.subtopics_selector)
    boolean onSubTopicSelectorTouch() {
        subTopicTouched = true;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on first display and on every return to the screen, so each resume fetches the
        // table again.
        presenter.loadToc(tocKey, sf);
    }
}
