/*
 * Base for presenters that read session data, such as the guid, device key, country code and
 * selected users, from the AccountProvider that TalvonixApp publishes. It also starts ApiTasks
 * through subscribeAndTrack and keeps them in a set, so that disposeAll can unsubscribe all of
 * them at once.
 */
package talvonix.android;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

import talvonix.android.account.AccountProvider;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.storage.models.SelectedUsers;
import talvonix.android.task.ApiTask;

/**
 * Base presenter with access to the account repository and tracking of started tasks
 */
public class BaseSessionPresenter {

    /**
     * Read from the static field at construction, so a presenter created before
     * TalvonixApp.onCreate has run gets a null repository.
     */
    protected AccountProvider repository = TalvonixApp.getComponent();
    /**
     * Being a HashSet, a task passed in twice is held once and unsubscribed once.
     */
    private final Set<ApiTask> subscriptions = new HashSet<>();

    public String getToken() {
        return repository.getGuid();
    }

    protected void subscribeAndTrack(ApiTask call, Subscriber<?> subscriber) {
        // The task is subscribed before it is recorded, so if subscribe throws, the task is not
        // tracked.
        call.subscribe(subscriber);
        subscriptions.add(call);
    }

    public String getPushToken() {
        return repository.getDeviceKey();
    }

    public String getCountryCode() {
        return repository.getCountryCode();
    }

    /**
     * Signed in here means only that the repository holds at least one local user.
     */
    public boolean isSignedIn() {
        return repository.hasLocalUsers();
    }

    public String getSelectedUserKey() {
        return repository.getSelectedUserKey();
    }

    public String getActiveUserKey() {
        return repository.getActiveUserKey();
    }

    public LocalUser getLocalUser() {
        return repository.getSelectedLocalUser();
    }

    public InternalStudent getInternalStudent() {
        return repository.getSelectedStudent();
    }

    public SelectedUsers getSelectedUsers() {
        return repository.getSelectedUsers();
    }

    /**
     * Unsubscribes every tracked task and empties the set; a task started again is tracked anew.
     */
    public void disposeAll() {
        Observable.from(subscriptions).forEach(DisposeAction.getInstance());
        subscriptions.clear();
    }

    public void logout() {
        repository.confirmTempUser();
    }

    public void clearUsers() {
        // Clears both temporary values, the local user and the student, together.
        repository.setTempLocalUser(null);
        repository.setTempStudent(null);
    }
}
