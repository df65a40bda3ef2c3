/*
 * Holds one computation, one io and one new-thread scheduler, built once when the class
 * initializes. For each kind, the constructor asks the RxJavaPlugins schedulers hook for a
 * scheduler and uses the hook's default factory when the answer is null. computation, io and
 * newThread return those same objects on every call. immediate and trampoline return shared
 * instances, while from and test build a new scheduler on each call. shutdown acts on the three
 * held schedulers.
 */
package rx.schedulers;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.internal.schedulers.ExecutorScheduler;
import rx.internal.schedulers.GenericScheduledExecutorService;
import rx.internal.schedulers.ImmediateScheduler;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.schedulers.TrampolineScheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

public final class Schedulers {
    /**
     * The instance is built during class initialization, so the hook is consulted once; the fields
     * are final and are never read from the hook again.
     */
    private static final Schedulers INSTANCE = new Schedulers();

    private final Scheduler computationScheduler;

    private final Scheduler ioScheduler;

    private final Scheduler newThreadScheduler;

    private Schedulers(){
        Scheduler scheduler;
        // The hook is fetched once and used for all three lookups below, so each kind comes from
        // the same hook object.
        RxJavaSchedulersHook hook = RxJavaPlugins.getInstance().getSchedulersHook();
        // A null answer means the hook supplies no override. For example, if
        // getComputationScheduler returns null, the field gets createComputationScheduler()
        // instead.
        scheduler = hook.getComputationScheduler();
        if (scheduler != null) {
            this.computationScheduler = scheduler;
        } else {
            this.computationScheduler = RxJavaSchedulersHook.createComputationScheduler();
        }
        scheduler = hook.getIOScheduler();
        if (scheduler != null) {
            this.ioScheduler = scheduler;
        } else {
            this.ioScheduler = RxJavaSchedulersHook.createIoScheduler();
        }
        scheduler = hook.getNewThreadScheduler();
        if (scheduler != null) {
            this.newThreadScheduler = scheduler;
        } else {
            this.newThreadScheduler = RxJavaSchedulersHook.createNewThreadScheduler();
        }
    }

    /**
     * Returns the same object on every call, so all callers share one computation scheduler.
     */
    public static Scheduler computation() {
        return INSTANCE.computationScheduler;
    }

    public static Scheduler immediate() {
        return ImmediateScheduler.INSTANCE;
    }

    public static Scheduler io() {
        return INSTANCE.ioScheduler;
    }

    public static Scheduler newThread() {
        return INSTANCE.newThreadScheduler;
    }

    /**
     * Locks the singleton so concurrent calls run one at a time. Only schedulers implementing
     * SchedulerLifecycle are stopped, but the shared scheduled executor is always stopped.
     */
    public static void shutdown() {
        Schedulers schedulers = INSTANCE;
        synchronized (schedulers) {
            if (schedulers.computationScheduler instanceof SchedulerLifecycle) {
                ((SchedulerLifecycle) schedulers.computationScheduler).shutdown();
            }
            if (schedulers.ioScheduler instanceof SchedulerLifecycle) {
                ((SchedulerLifecycle) schedulers.ioScheduler).shutdown();
            }
            if (schedulers.newThreadScheduler instanceof SchedulerLifecycle) {
                ((SchedulerLifecycle) schedulers.newThreadScheduler).shutdown();
            }
            GenericScheduledExecutorService.INSTANCE.shutdown();
        }
    }

    public static Scheduler trampoline() {
        return TrampolineScheduler.INSTANCE;
    }

    /**
     * Each call wraps the executor in a new ExecutorScheduler, so two calls with the same executor
     * give two distinct schedulers.
     */
    public static Scheduler from(Executor executor) {
        return new ExecutorScheduler(executor);
    }

    /**
     * Each call creates a fresh TestScheduler, so separate callers never share its state.
     */
    public static TestScheduler test() {
        return new TestScheduler();
    }
}
