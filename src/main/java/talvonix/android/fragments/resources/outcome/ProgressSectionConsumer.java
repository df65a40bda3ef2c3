/*
 * Stream consumer that holds a fragment and a Progress. When it receives the matched Section, it
 * passes both to the fragment's applyProgress, which shows the progress bar with those weights.
 * The argument must be a Section, or the cast fails.
 */
package talvonix.android.fragments.resources.outcome;

import talvonix.android.api.models.Progress;
import talvonix.android.api.models.Section;

final class ProgressSectionConsumer implements com.annimon.stream.function.Consumer {
  private final OutcomeFragment fragment;
  private final Progress progress;

  private ProgressSectionConsumer(final OutcomeFragment fragment, final Progress progress) {
    this.fragment = fragment;
    this.progress = progress;
  }

  public static com.annimon.stream.function.Consumer create(final OutcomeFragment fragment,
      final Progress progress) {
    return new ProgressSectionConsumer(fragment, progress);
  }

  @Override public void accept(final Object arg1) {
    fragment.applyProgress(progress, (Section) arg1);
  }
}
