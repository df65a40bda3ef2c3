package talvonix.android.f;

import rx.i;

/**
 * Timer abstraction; PeriodicTimer reads the delay as milliseconds.
 */
public interface PollTimer {
    void cancel();

    void schedule(long delay, i<Long> subscriber);
}
