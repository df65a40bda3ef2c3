package talvonix.android.activities;

/**
 * Runnable that only calls checkRelogin on the given activity when run.
 */
final class MainActivityRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.checkRelogin();
  }

  public static Runnable create(MainActivity activity) {
    return new MainActivityRunnable(activity);
  }
}
