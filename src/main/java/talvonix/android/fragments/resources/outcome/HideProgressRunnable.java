/*
 * Runnable that hides the outcome fragment's progress bar. It runs when a student's outcome has no
 * "For students" section.
 */
package talvonix.android.fragments.resources.outcome;

final class HideProgressRunnable implements Runnable {
  private final OutcomeFragment fragment;

  private HideProgressRunnable(final OutcomeFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(final OutcomeFragment fragment) {
    return new HideProgressRunnable(fragment);
  }

  @Override public void run() {
    fragment.hideProgress();
  }
}
