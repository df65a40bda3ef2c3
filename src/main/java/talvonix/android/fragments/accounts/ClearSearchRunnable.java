package talvonix.android.fragments.accounts;

/**
 * Deferred call to AccountsFragment.clearSearch, posted onto the search view's queue.
 */
final class ClearSearchRunnable implements Runnable {
  private final AccountsFragment fragment;

  private ClearSearchRunnable(AccountsFragment accountsFragment) {
    this.fragment = accountsFragment;
  }

  public static Runnable create(AccountsFragment accountsFragment) {
    return new ClearSearchRunnable(accountsFragment);
  }

  @Override
  public void run() {
    this.fragment.clearSearch();
  }
}
