/*
 * Handles the main screen's relogin timing and its alert loading for a MainView. checkRelogin
 * reads the last sync time from the repository. Once 120000 ms have passed since that time, it
 * logs the selected user in again straight away through the view's credentials fragment; before
 * that, it starts the timer for the time left. Each timer start stores the current time as the new
 * sync time. When the timer fires, TimerSubscriber runs the same auto-login. loadAlerts sends an
 * AlertsTask and passes the first returned notification, or null, to the view.
 */
package talvonix.android.activities;

import android.text.TextUtils;

import java.util.List;

import rx.Subscriber;

import talvonix.android.BaseSessionPresenter;
import talvonix.android.api.models.Notification;
import talvonix.android.f.PeriodicTimer;
import talvonix.android.f.PollTimer;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.logging.DateFormatter;
import talvonix.android.logging.Logger;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.storage.models.SelectedUsers;
import talvonix.android.task.AlertsTask;
import talvonix.android.task.DefaultApiSubscriber;

public class MainPresenter extends BaseSessionPresenter {
  private static Logger logger = Logger.forClass(null);

  private MainView view;
  private PollTimer timer;


  MainPresenter(MainView view) {
    this.view = view;
    this.timer = new PeriodicTimer();
  }

  /**
   * Writing the sync time before scheduling makes a later checkRelogin measure its 120000 ms from
   * this start.
   */
  private void startTimer(long period) {
    logger.debug("MainPresenter: startTimer; " +
        "time - " + DateFormatter.format(System.currentTimeMillis(), "dd-MMM-yyyy HH:mm:ss"));
    repository.setLastSyncTime(System.currentTimeMillis());
    timer.schedule(period, new TimerSubscriber());
  }

  void stopTimer() {
    logger.debug("MainPresenter: stopTimer");
    timer.cancel();
  }

  /**
   * Cancelling first means only the new schedule stays active on the shared timer.
   */
  void resetTimer(long period) {
    this.stopTimer();
    this.startTimer(period);
  }

  /**
   * Logs in with the local user and student currently selected in the repository, passing true to
   * loginLocalUser.
   */
  private void autoLogin(LoginFragment2 loginFragment, String login) {
    SelectedUsers selectedUsers = repository.getSelectedUsers();
    loginFragment.loginLocalUser(selectedUsers.getLocalUser(), selectedUsers.getInternalStudent(), true);
  }

  /**
   * No request is sent when the push token is empty; otherwise the task is tracked and its result
   * goes to AlertsSubscriber.
   */
  void loadAlerts(String u) {
    String pushToken = getPushToken();
    if (pushToken.isEmpty()) {
      logger.warn("pushToken is null");
    } else {
      subscribeAndTrack(new AlertsTask(getToken(), pushToken, u), new AlertsSubscriber());
    }
  }

  /**
   * A selected student's name wins over the selected local user's; if neither is selected the
   * result is an empty string.
   */
  public String getUserName() {
    String username = "";
    InternalStudent internalStudent = repository.getSelectedStudent();
    if(internalStudent != null) {
      username = internalStudent.getName();
    } else {
      LocalUser localUser = repository.getSelectedLocalUser();
      if(localUser != null) {
        username = localUser.getName();
      }
    }

    return username;
  }

  /**
   * Runs only when the view has a credentials fragment and a user is selected; a guest, meaning an
   * empty user key, only gets a log line.
   */
  public void checkRelogin() {
    LoginFragment2 loginFragment = view.getCredentialsFragment();
    if(loginFragment != null) {
      String login = loginFragment.getLoginPresenter().getSelectedUserKey();
      if( !TextUtils.isEmpty(login)) {
        long storedTime = repository.getLastSyncTime();
        // A zero sync time means no start has been recorded, so a full 120000 ms wait is
        // scheduled.
        if(storedTime == 0) {
          repository.setLastSyncTime(System.currentTimeMillis());
          this.startTimer(120000L);
          logger.debug("MainPresenter: checkTimerRelogin: start Timer when storedTime = 0; delay = " + 120000);
        } else {
          // Example: stored at T and now T+50000 gives delay -70000, so the timer starts for 70000
          // ms; at T+130000 delay is 10000 and auto-login runs at once.
          long delay = (System.currentTimeMillis() - (storedTime + 120000L )); // rest time have passed after stored time
          if (delay >= 0) {
            logger.info("MainPresenter: checkTimerRelogin: delay > 0 - check security level; check time = " + DateFormatter.format(System.currentTimeMillis(), "dd-MMM-yyyy HH:mm:ss"));
            autoLogin(loginFragment, login);
          } else {
            logger.info("MainPresenter: checkTimerRelogin: delay < 0 - start Timer, delay = " + delay + ": " + DateFormatter.format(Math.abs(delay),"mm:ss.SSS"));
            // startTimer also resets the stored time to now, so the next check counts from this
            // call.
            this.startTimer(Math.abs(delay));
          }
        }
      }
      else {
        logger.info("MainPresenter: checkTimerRelogin: Guest");
      }
    } else {
      logger.error("MainPresenter: checkTimerRelogin: CredentialsFragment is null");
    }
  }

  /**
   * Passes the newest alert to the view; a failed request leaves the view unchanged.
   */
  private class AlertsSubscriber extends DefaultApiSubscriber<List<Notification>> {
    @Override
    protected void onSuccess(List<Notification> notifications) {
      // A null or empty list calls showAlert with null; otherwise only the first notification is
      // shown.
      if( (notifications == null) || notifications.isEmpty()) {
        view.showAlert(null);
      } else {
        Notification notification = notifications.get(0);
        logger.debug("MainPresenter: AlertsSubscriber: doOnSuccessfull: alerts - " + notification);
        view.showAlert(notification);
      }
    }

    @Override
    protected void onFailure(String error) {
    }
  }

  /**
   * Completion and errors of the timer stream are ignored; only onNext acts.
   */
  private class TimerSubscriber extends Subscriber<Long> {
    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable throwable) {}

    @Override
    public void onNext(Long value) {
      logger.info("TimerSubscriber: onNext: " + "value - " + value + "; time - " + DateFormatter.format(System.currentTimeMillis(), "dd-MMM-yyyy HH:mm:ss"));
      LoginFragment2 loginFragment = view.getCredentialsFragment();
      if(loginFragment != null) {
        // Auto-login is skipped, with an error log, when the view no longer has its credentials
        // fragment.
        autoLogin(loginFragment, repository.getSelectedUserKey());
      } else {
        logger.error("TimerSubscriber: onNext: CredentialsFragment is null");
      }
    }
  }
}
