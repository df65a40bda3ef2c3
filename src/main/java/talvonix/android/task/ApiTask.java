/*
 * Base for the network tasks. Subclasses only build an Observable in createCall, and subscribe
 * adds threading, a time limit and one retry before handing results to the Subscriber.
 */
package talvonix.android.task;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import talvonix.android.logging.Logger;

public abstract class ApiTask {

    protected static Logger log = Logger.forClass(null);

    private final Scheduler subscribeScheduler = Schedulers.newThread();
    private final Scheduler observeScheduler = AndroidSchedulers.mainThread();
    /**
     * Holds the latest subscription. The empty placeholder lets unsubscribe run before subscribe
     * without a null check.
     */
    private Subscription subscription = Subscriptions.empty();

    protected ApiTask() {
    }

    public abstract Observable createCall();

    // runs the call on a new thread with a 10 second limit and delivers the result on the main thread
    public void subscribe(Subscriber subscriber) {
        subscription =  createCall()
                .subscribeOn(subscribeScheduler)
                .timeout(10L, TimeUnit.SECONDS)
                .retry(1L)
                .observeOn(observeScheduler)
                .subscribe(subscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
