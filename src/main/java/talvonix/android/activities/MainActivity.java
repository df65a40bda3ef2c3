/*
 * Main screen built on the tab-navigation base. It supplies a root fragment for each of the five
 * indices, keeps the task and alert badges, and forwards alert loading, the timer and relogin
 * checks to a MainPresenter. On creation it handles the launch intent: a VIEW intent carrying a
 * talvonix URI checks the matching tab, and otherwise the first creation shows index 0.
 * showAccountsRunnable, posted through selectAccountsDelayed, later checks the accounts tab, and
 * navigatedToTab records that a tab was reached on either path. Alerts reload on each tab change
 * other than home and on every resume after the first.
 */
package talvonix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import talvonix.android.R;
import talvonix.android.api.models.Notification;
import talvonix.android.fragments.BaseFragment;
import talvonix.android.fragments.alerts.AlertsMainFragment;
import talvonix.android.fragments.login2.LoginFragment2;
import talvonix.android.fragments.resources.ResourcesMainFragment;
import talvonix.android.fragments.splash.SplashFragment;
import talvonix.android.fragments.tasks.main.TaskMainFragment;
import talvonix.android.fragments.upgrade.SubscriptionsFragment;
import talvonix.android.fragments.welcome.WelcomeFragment;
import talvonix.android.logging.DateFormatter;

public class MainActivity extends BaseActivityWithNavigation implements MainView {
    protected MainPresenter presenter;
    @BindView(R.id.count_tasks)
    TextView countTasks;
    @BindView(R.id.count_alerts)
    TextView countAlerts;
    private String currentTitle;
    private String cachedUserAgent;
    /**
     * Only a positive count is shown. For example, 3 shows "3", while 0 or the -1 used by the
     * fallbacks hides the badge.
     */
    private void setBadgeCount(TextView badge, int count) {
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the presenter's user name; applyTitle is what puts it on screen.
     */
    private void loadTitle() {
        currentTitle = presenter.getUserName();
    }

    private void scheduleReloginCheck() {
        // Posting runs checkRelogin on the main thread after the current message finishes, not
        // inline.
        findViewById(R.id.content).post(this::checkRelogin);
    }

    private void refreshAlerts() {
        presenter.loadAlerts(presenter.getActiveUserKey());
    }

    public void restartTimer(long delay) {
        presenter.resetTimer(delay);
    }

    /**
     * Every tab index except home triggers refreshAlerts; home does nothing.
     */
    @Override
    public void onTabTransaction(Fragment fragment, int position) {
        // The base call refreshes the up button before alerts are reloaded.
        super.onTabTransaction(fragment, position);
        log.info("MainActivity: onTabTransaction: index - " + position);
        // The index fields are final with constant initializers, which makes them constant
        // expressions usable as case labels.
        switch (position) {
            case tasksIndex:
                refreshAlerts();
                break;
            case accountsIndex:
                refreshAlerts();
                break;
            case resourcesIndex:
                refreshAlerts();
                break;
            case alertsIndex:
                refreshAlerts();
                break;
            case homeIndex:
                // no-op
                break;
        }
    }

    private boolean firstResume = true;

    @Override
    public void showAlert(Notification notification) {
        //assigning default value
        try {
            // A null notification goes down the same catch path as a bad number, so the alerts
            // badge is hidden.
            if (notification == null) {
                throw new NumberFormatException();
            }
            int alertsCount = notification.getAlertsCount();
            setBadgeCount(countAlerts, alertsCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setBadgeCount(countAlerts, -1);
        }
    }

    @Override
    public Fragment getRootFragment(int position) {
        log.warn("MainActivity: getRootFragment: index - " + position);
        switch (position) {
            case homeIndex:
                return new SplashFragment();
            case accountsIndex:
                return new WelcomeFragment();
            case resourcesIndex:
                return new ResourcesMainFragment();
            case tasksIndex:
                return new TaskMainFragment();
            case alertsIndex:
                return new AlertsMainFragment();
        }
        // Any position outside 0 to 4 ends here.
        throw new IllegalStateException("Need to send an index that we know");
    }

    /**
     * The Handler binds to the looper of the thread that creates the activity, so posted runnables
     * run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Starts false and becomes true once the delayed runnable or a VIEW intent has selected a tab.
     */
    private boolean navigatedToTab;

    /**
     * Negative delays are clamped to 0. onBackPressed can cancel the runnable until a tab
     * navigation has happened; onDestroy always removes it.
     */
    public void selectAccountsDelayed(long ms) {
        handler.postDelayed(showAccountsRunnable, ms > 0 ? ms : 0);
    }

    /**
     * Unlike loadTitle, this stores the title and shows it right away.
     */
    public void setTitle2(String title) {
        currentTitle = title;
        this.applyTitle();
    }

    public void loadAlerts(String filter) {
        presenter.loadAlerts(filter);
    }

    public void setTasksCount(String count) {
        // assign default value
        int badge = -1;
        try {
            if (count != null) {
                // A non-numeric string such as "abc" throws and takes the catch path; null skips
                // parsing and keeps -1, which hides the badge.
                badge = Integer.parseInt(count);
            }
            setBadgeCount(countTasks, badge);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setBadgeCount(countTasks, -1);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        // The two window flags are always set in opposite pairs, and the app bar is hidden only in
        // fullscreen.
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            appBarLayout.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    private final Runnable showAccountsRunnable = new Runnable() {
        @Override
        public void run() {
            // Leaves fullscreen and reloads the title before checking the accounts tab, then
            // schedules the relogin check and marks that a tab was reached.
            setFullscreen(false);
            loadTitle();
            ((RadioButton) navigationBar.findViewById(R.id.tab_accounts)).setChecked(true);
            scheduleReloginCheck();
            navigatedToTab = true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 10001 go only to a SubscriptionsFragment currently in
        // R.id.content; if none is showing, the result is dropped and super is not called.
        if (10001 == requestCode) {
            SubscriptionsFragment fragment = getSubscriptionsFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment now showing is told onPageShown before the back handling below runs.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onPageShown();
        }
        if (!navigatedToTab) {
            // Until a tab has been reached, back cancels the pending delayed switch so it cannot
            // check the accounts tab afterward.
            handler.removeCallbacks(showAccountsRunnable);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it exists before the navigator and
        // tab listeners built there can call back into this class.
        presenter = new MainPresenter(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the intent handling uses navigationBar and the
        // navigator, which are set up there.
        onNewIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable so it cannot run against a destroyed activity.
        handler.removeCallbacks(showAccountsRunnable);
        presenter.clearUsers();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        log.warn("MainActivity: onNewIntent: intent - " + intent);
        String action = intent.getAction();
        String intentData = intent.getDataString();
        // Comparing from the literal side makes a null action fail the test instead of throwing.
        if ("android.intent.action.VIEW".equals(action) && null != intentData) {
            setFullscreen(false);
            loadTitle();
            // Data strings must match exactly; an unlisted URI checks no tab but still sets
            // navigatedToTab below.
            if ("talvonix://accounts".equals(intentData)) {
                ((RadioButton) navigationBar.findViewById(R.id.tab_accounts)).setChecked(true);
            } else if ("talvonix://resources".equals(intentData)) {
                ((RadioButton) navigationBar.findViewById(R.id.tab_resources)).setChecked(true);
            } else if ("talvonix://tasks".equals(intentData)) {
                ((RadioButton) navigationBar.findViewById(R.id.tab_tasks)).setChecked(true);
            } else if ("talvonix://alerts".equals(intentData)) {
                ((RadioButton) navigationBar.findViewById(R.id.tab_alerts)).setChecked(true);
            } else if ("talvonix://dismiss-browser".equals(intentData)) {
                // no tab to select
            }
            navigatedToTab = true;
        } else if (firstResume) {
            showAccounts();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow takes the same path as a hardware back press.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag; each later resume reloads alerts.
        if (firstResume) {
            firstResume = false;
        } else {
            refreshAlerts();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a start before any tab is reached, the relogin check is skipped.
        if (navigatedToTab) {
            scheduleReloginCheck();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's timer stops whenever the activity is no longer visible.
        presenter.stopTimer();
    }

    public void applyTitle() {
        setTitle(currentTitle);
    }

    @Override
    public LoginFragment2 getCredentialsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Null unless the fragment in R.id.content is a LoginFragment2.
        return fragment instanceof LoginFragment2 ? (LoginFragment2) fragment : null;
    }

    public SubscriptionsFragment getSubscriptionsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        return fragment instanceof SubscriptionsFragment ? (SubscriptionsFragment) fragment : null;
    }

    public void stopTimer() {
        presenter.stopTimer();
    }

    public String getUserAgent() {
        // Computed on first use and cached; an empty result is computed again on the next call.
        if (TextUtils.isEmpty(cachedUserAgent)) {
            cachedUserAgent = DateFormatter.getUserAgent(this);
        }
        return cachedUserAgent;
    }

    /**
     * Package-private so that scheduleReloginCheck can post it as a method reference.
     */
    void checkRelogin() {
        presenter.checkRelogin();
    }
}
