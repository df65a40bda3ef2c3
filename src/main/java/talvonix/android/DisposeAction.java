/*
 * Action1 with no state that unsubscribes the ApiTask it receives. One shared instance is handed
 * to forEach in disposeAll, so no new object is allocated per call.
 */
package talvonix.android;

import rx.functions.Action1;

import talvonix.android.task.ApiTask;

/**
 * Unsubscribes a tracked task
 */
final class DisposeAction implements Action1<ApiTask> {

    private static final DisposeAction instance = new DisposeAction();

    private DisposeAction() {
    }

    public static Action1<ApiTask> getInstance() {
        return instance;
    }

    @Override
    public void call(ApiTask subscription) {
        subscription.unsubscribe();
    }

}
