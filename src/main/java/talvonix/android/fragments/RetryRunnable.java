/*
 * Wraps a presenter so a delayed Handler post can call its package-private retry(), which shows
 * the retry dialog only if the view is still attached.
 */
package talvonix.android.fragments;

final class RetryRunnable implements Runnable {
    private final ConnectivityPresenter presenter;

    private RetryRunnable(ConnectivityPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(ConnectivityPresenter presenter) {
        return new RetryRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.retry();
    }
}
