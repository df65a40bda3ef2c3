package talvonix.android.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncapdevi.fragnav.FragNavController;

import talvonix.android.R;
import talvonix.android.fragments.BaseFragment.BaseFragmentListener;
import talvonix.android.fragments.resources.ResourcesMainFragment;
import talvonix.android.logging.Logger;

/**
 * Hosts four tab buttons and a navigator built on R.id.content. Subclasses supply the root
 * fragment for each index through getRootFragment(int).
 */
public class BaseActivityWithNavigation extends AppCompatActivity implements FragNavController.RootFragmentListener, FragNavController.TransactionListener,
        BaseFragmentListener {
    protected static Logger log = Logger.forClass(null);
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.sl_toolbar)
    Toolbar toolbar;
    @BindView(R.id.sl_logo)
    ImageView logo;
    @BindView(R.id.sl_title)
    TextView accountTitle;
    @BindView(R.id.radio_group)
    RadioGroup navigationBar;
    @BindView(R.id.tab_accounts)
    RadioButton accountsTab;
    @BindView(R.id.tab_resources)
    RadioButton resourcesTab;
    @BindView(R.id.tab_tasks)
    RadioButton tasksTab;
    @BindView(R.id.tab_alerts)
    RadioButton alertsTab;
    /**
     * These must stay final with constant initializers, because MainActivity uses them as switch
     * case labels.
     */
    protected final int homeIndex = 0;
    protected final int accountsIndex = 1;
    protected final int resourcesIndex = 2;
    protected final int tasksIndex = 3;
    protected final int alertsIndex = 4;
    /**
     * indices of tabs from buttons
     */
    protected SparseIntArray tabIndexes = new SparseIntArray();
    protected FragNavController navigator;
    private ActionBar actionBar;

    /**
     * Maps each tab button's view id to its tab index. The home entry uses key 0, and
     * SparseIntArray.get returns 0 for an unknown id, so an unmapped button also resolves to the
     * home index.
     */
    public BaseActivityWithNavigation() {
        tabIndexes.put(homeIndex, homeIndex);
        tabIndexes.put(R.id.tab_accounts, accountsIndex);
        tabIndexes.put(R.id.tab_resources, resourcesIndex);
        tabIndexes.put(R.id.tab_tasks, tasksIndex);
        tabIndexes.put(R.id.tab_alerts, alertsIndex);
    }

    /**
     * Each tab gets the other three buttons so that checking it can uncheck them.
     */
    private CompoundButton.OnCheckedChangeListener createTabCheckListener(RadioButton... buttons) {
        return (button, isChecked) -> onTabCheckedChanged(buttons, button, isChecked);
    }
    private View.OnClickListener createTabClickListener() {
        return this::onTabReselected;
    }

    @Override
    public void onTabTransaction(Fragment fragment, int position) {
       updateUpButton();
    }

    /**
     * The tag records whether this button was checked at its previous click and starts out null.
     * Clicking a RadioButton never unchecks it, so a second click on the selected tab finds the
     * tag true and calls navigator.clearStack(), unless navigator.isRootFragment() is true. A first click never does.
     */
    void onTabReselected(View button) {
        Boolean checked = ((RadioButton) button).isChecked();
        Object previous = button.getTag();
        if (previous instanceof Boolean && (Boolean) previous && checked && !navigator.isRootFragment()) {
            navigator.clearStack();
        }
        button.setTag(checked);
    }

    protected void setTitle(String value) {
        accountTitle.setText(value);
    }

    @Override
    public Fragment getRootFragment(int position) {
        return null; // subclasses provide the root fragments
    }

    /**
     * Only the newly checked button acts. The setChecked(false) calls below re-enter this method
     * with false and return at once. Resetting the other tabs' tags makes their next click count
     * as a first click. A showing ResourcesMainFragment is refreshed before the index goes to
     * navigator.switchTab(int).
     */
    void onTabCheckedChanged(RadioButton[] buttons, CompoundButton button, boolean buttonState) {
        if (buttonState) {
            for (RadioButton b : buttons) {
                b.setChecked(false);
                b.setTag(false);
            }
            Fragment fragment = navigator.getCurrentFrag();
            if (fragment instanceof ResourcesMainFragment) {
                ((ResourcesMainFragment) fragment).clearSearch();
            }
            int tab = tabIndexes.get(button.getId());
            navigator.switchTab(tab);
        }
    }

    @Override
    public void onFragmentTransaction(Fragment fragment) {
        updateUpButton();
    }

    public void setAccountTitle(int titleId) {
        accountTitle.setText(titleId);
    }

    private long lastBackPressTime;

    @Override
    public void pushFragment(Fragment fragment) {
        // Ignored while the navigator has not been created yet.
        if (navigator != null) {
            navigator.pushFragment(fragment);
        }
    }

    public void setBackEnabled(boolean enable) {
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enable);
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    public void setNavigationBarHidden(boolean hideBar) {
        navigationBar.setVisibility(hideBar ? View.GONE : View.VISIBLE);
    }

    public void showAccounts() {
        navigator.switchTab(0);
    }

    public void selectTasksTab() {
        tasksTab.setChecked(true);
    }

    public void updateUpButton() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!navigator.isRootFragment());
        }
    }

    public void popToRoot() {
        navigator.clearStack();
    }

    @Override
    public void popFragment() {
        if (navigator != null && !navigator.isRootFragment()) {
            navigator.popFragment();
        }
    }

    /**
     * Needs two presses within 2000 ms while navigator.isRootFragment() is true. For example, a press at t
     * shows the toast, and a press before t + 2000 runs the default back action. lastBackPressTime
     * starts at 0, so the first press always shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (navigator.isRootFragment()) {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), R.string.back_pressed_message, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            navigator.popFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, and the listeners below need the bound tab
        // buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_with_navigation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
        }
        navigator = new FragNavController(savedInstanceState, getSupportFragmentManager(), R.id.content, this, 5, 0);
        navigator.setTransactionListener((FragNavController.TransactionListener) this);
        // Each tab's checked listener is given the other three tabs.
        accountsTab.setOnCheckedChangeListener(createTabCheckListener(resourcesTab, tasksTab, alertsTab));
        resourcesTab.setOnCheckedChangeListener(createTabCheckListener(accountsTab, tasksTab, alertsTab));
        tasksTab.setOnCheckedChangeListener(createTabCheckListener(accountsTab, resourcesTab, alertsTab));
        alertsTab.setOnCheckedChangeListener(createTabCheckListener(accountsTab, resourcesTab, tasksTab));
        accountsTab.setOnClickListener(createTabClickListener());
        resourcesTab.setOnClickListener(createTabClickListener());
        tasksTab.setOnClickListener(createTabClickListener());
        alertsTab.setOnClickListener(createTabClickListener());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (navigator != null) {
            navigator.onSaveInstanceState(outState);
        }
    }
}
