package talvonix.android.f;

import java.util.concurrent.TimeUnit;

import rx.c_2;
import rx.g.e;
import rx.i;
import rx.j;
import rx.schedulers.Schedulers;

public class PeriodicTimer implements PollTimer {
    private j subscription = e.a();

    private c_2<Long> createTimer(long delay) {
        // Both delay and 120000 are in milliseconds per the TimeUnit; 120000 ms is two minutes.
        return c_2.a(delay, 120000L, TimeUnit.MILLISECONDS)
                .b(Schedulers.newThread())
                .a(rx.a.b.a_2.a());
    }

    @Override
    public void cancel() {
        // Guarded so calling cancel twice is harmless.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void schedule(long delay, i<Long> subscriber) {
        subscription = createTimer(delay).b(subscriber);
    }
}
