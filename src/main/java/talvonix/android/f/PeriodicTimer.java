/*
 * Runs a repeating tick stream for polling: schedule() starts an RxJava interval and stores its
 * Subscription so cancel() can stop it later.
 */
package talvonix.android.f;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;
import rx.schedulers.Schedulers;

public class PeriodicTimer implements PollTimer {
    private Subscription subscription = Subscriptions.empty();

    private Observable<Long> createTimer(long delay) {
        // The first tick comes after delay ms, then one every 120000 ms, emitting 0, 1, 2 and so
        // on; e.g. delay 0 ticks at 0 s, 120 s, 240 s. Ticks are delivered on the Android main
        // thread.
        return Observable.interval(delay, 120000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void cancel() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void schedule(long delay, Subscriber<Long> subscriber) {
        subscription = createTimer(delay).subscribe(subscriber);
    }
}
