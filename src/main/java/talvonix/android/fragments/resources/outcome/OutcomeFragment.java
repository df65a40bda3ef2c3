/*
 * Shows one outcome: its name, the level key, a grade icon, a weighted progress bar and the
 * activities grouped under section headings. The keys come from the fragment arguments. Each
 * onResume and each reconnect asks OutcomePresenter to load the outcome, and its showOutcomes
 * callback fills the views. Students see the progress bar only when a "For students" section
 * exists. Other accounts see it when progress is present. Tapping an activity opens it for the
 * active user.
 */
package talvonix.android.fragments.resources.outcome;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.ActivitiesAdapter;
import talvonix.android.api.models.Outcomes;
import talvonix.android.api.models.Progress;
import talvonix.android.api.models.Section;
import talvonix.android.api.models.UserActivity;
import talvonix.android.fragments.user.menu.MenuLink;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.models.AccountType;
import talvonix.android.views.DividerItemDecoration;
import talvonix.android.views.HorizontalTaskProgress;
import talvonix.android.views.RecyclerViewEmptySupport;

public class OutcomeFragment extends OptionMenuFragment
    implements ActivitiesAdapter.OnActivityClickListener, OutcomeView {

  @BindView(R.id.outcomeName)
  TextView outcomeName;
  @BindView(R.id.outcomeBox)
  ImageView outcomeBox;
  @BindView(R.id.outcomeDescription)
  TextView outcomeLevel;

  @BindView(R.id.outcome_student_not_have_progress)
  View noHaveProgress;

  @BindView(R.id.outcome_activity_list)
  RecyclerViewEmptySupport activitiesRv;

  @BindView(R.id.outcome_progress_bar)
  HorizontalTaskProgress outcomeProgress;

  /**
   * The active user's key, read in onCreate. It is used as the U link parameter and when opening
   * an activity.
   */
  private String accountKey;
  private OutcomePresenter outcomePresenter;

  private Outcomes outcomes;
  /**
   * Sent to the presenter as the catalogue key, with sfKey as the topic key.
   */
  private String outcomeKey;
  private String levelKey;
  private String sfKey;

  public OutcomeFragment() {
  }

  /**
   * The keys are stored under "outcome_key", "level_key" and "sf_key" and read back in onCreate(). Any of
   * them may be null.
   */
  public static OutcomeFragment newInstance(String outcomeKey, String levelKey, String sfKey) {

    OutcomeFragment fragmentFirst = new OutcomeFragment();
    Bundle args = new Bundle();
    args.putString("outcome_key", outcomeKey);
    args.putString("level_key", levelKey);
    args.putString("sf_key", sfKey);
    fragmentFirst.setArguments(args);
    return fragmentFirst;
  }


  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.outcome_layout, container, false);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    outcomePresenter = new OutcomePresenter(this);
    accountKey = outcomePresenter.getActiveUserKey();

    setLinkParam(MenuLink.LinkParam.U, accountKey);

    // With no arguments all three keys stay null, and loads still run with null keys.
    Bundle arguments = getArguments();
    if (arguments != null) {
      outcomeKey = arguments.getString("outcome_key");
      levelKey = arguments.getString("level_key");
      sfKey = arguments.getString("sf_key");
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setNavigationBarHidden(false);
    setBackEnabled(true);
    loadUserData(true);
    // The divider is added once per view here. setupActivities runs on every load, so adding it
    // there would stack a new divider each time.
    activitiesRv.addItemDecoration(
        new DividerItemDecoration(getContext(), R.drawable.border_account_drawable));
  }


  private void setupActivities(final List<Section> sections) {
    activitiesRv.setHasFixedSize(true);
    // noHaveProgress is registered as the list's empty view.
    activitiesRv.setEmptyView(noHaveProgress);

    activitiesRv.setLayoutManager(new LinearLayoutManager(getContext()));
    activitiesRv.setItemAnimator(new DefaultItemAnimator());

    // Each load builds a new adapter from the sections, which replaces the previous list.
    ActivitiesAdapter adapter =
        new ActivitiesAdapter(getContext(), selectedUsers.getAccountType(),
            buildActivityList(sections), this);
    activitiesRv.setAdapter(adapter);
  }

  private void loadSections(final List<Section> sections, final Progress progress) {
    // A student sees one of two outcomes. If a "For students" section exists, the consumer shows
    // the progress bar with these weights; otherwise HideProgressRunnable hides it. For other
    // account types, the bar is hidden only when progress is null.
    if (AccountType.STUDENT == selectedUsers.getAccountType()) {
      Stream.of(sections)
            .filter(ForStudentsPredicate.instance())
            .findFirst()
            .executeIfAbsent(HideProgressRunnable.create(this))
            .executeIfPresent(ProgressSectionConsumer.create(this, progress));
    } else if (progress != null) {
        outcomeProgress.setWeights(progress);
    } else {
      outcomeProgress.setVisibility(View.GONE);
    }
  }

  private List<UserActivity> buildActivityList(final List<Section> sections) {
    // Flattens the sections into one list of header rows and activities. For example, sections A
    // with [a1, a2], B with no activities and an untitled one with [c1] become [header A, a1, a2].
    // B and the untitled section are dropped.
    final LinkedList<UserActivity> activities = new LinkedList<>();
    for (Section section : sections) {
      final String heading = section.getHeading();
      final List<UserActivity> acts = section.getActivities();
      if (!TextUtils.isEmpty(heading) && acts != null && !acts.isEmpty()) {
        // A UserActivity built from a heading alone acts as that group's header row.
        activities.add(new UserActivity(heading));
        activities.addAll(acts);
      }
    }
    return activities;
  }

  private void bindOutcome(Outcomes outcome) {
    String name = outcome.getHeading();
    outcomeName.setText(name);
    // The level key itself is shown as the description text.
    outcomeLevel.setText(levelKey);
    loadSections(outcome.getSections(), outcome.getProgress());

    final String gradeIcon = outcome.getGradeIcon();

    // The placeholder image shows until Picasso has loaded the grade icon.
    Picasso.with(getContext())
        .load(gradeIcon)
        .placeholder(R.mipmap.placeholder_lessons)
        .into(outcomeBox);
  }


  @Override public void showOutcomes(final Outcomes outcomes) {
    // A null result is ignored, so the screen keeps whatever it last showed.
    if (outcomes != null) {
      this.outcomes = outcomes;
      bindOutcome(outcomes);
      setupActivities(outcomes.getSections());
    }
  }

  void applyProgress(final Progress progress, final Section section) {
    // The bar is made visible again because an earlier load may have hidden it.
    outcomeProgress.setVisibility(View.VISIBLE);
    outcomeProgress.setWeights(progress);
  }

  @Override public void onActivityClick(final UserActivity activity) {
    outcomes = null;
    openActivity(activity, accountKey);
  }

  @Override public void reload() {
    // Repeats the same load as onResume, with the keys read in onCreate.
    outcomePresenter.loadOutcomes(outcomeKey,sfKey);
  }

  void hideProgress() {
    outcomeProgress.setVisibility(View.GONE);
  }

  @Override public void onDestroyView() {
    outcomePresenter.disposeAll();
    super.onDestroyView();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the outcome when the user returns from an opened
    // activity.
    outcomePresenter.loadOutcomes(outcomeKey,sfKey);
  }
}
