package talvonix.android.activities;

/**
 * Runnable that only calls resumePresenter on the given activity when run.
 */
final class MainActivityRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.resumePresenter();
  }

  public static Runnable create(MainActivity activity) {
    return new MainActivityRunnable(activity);
  }
}
