/*
 * Contract for a cancellable timer that feeds Long ticks to a subscriber.
 */
package talvonix.android.f;

import rx.Subscriber;

public interface PollTimer {
    void cancel();

    void schedule(long delay, Subscriber<Long> subscriber);
}
