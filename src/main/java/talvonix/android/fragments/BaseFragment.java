/*
 * Base for the app's screen fragments, and the ScreenView that ConnectivityPresenter drives. It
 * binds views with ButterKnife once the view exists and unbinds them when the view is destroyed.
 * It takes a BaseFragmentListener from the host for push and pop navigation, and forwards titles,
 * alert loading, progress and dialogs to the host activity. Subclasses supply the presenter, which
 * is stopped on detach; loadUserData fills the shared user fields from it.
 */
package talvonix.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import talvonix.android.ProgressDialogHelper;
import talvonix.android.R;
import talvonix.android.activities.BaseActivityWithNavigation;
import talvonix.android.activities.MainActivity;
import talvonix.android.dialogs.AlertDialogListener;
import talvonix.android.dialogs.InfoDialog;
import talvonix.android.dialogs.MessageAlertDialog;
import talvonix.android.logging.Logger;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.storage.models.SelectedUsers;

public abstract class BaseFragment extends Fragment implements ScreenView {
    public static Logger logger = Logger.forClass(null);
    private Unbinder unbinder;
    protected MessageAlertDialog dialog;
    /**
     * Null unless the host context implements BaseFragmentListener; popToRoot, popFragment and
     * requestFragment then do nothing.
     */
    protected BaseFragmentListener listener;

    protected LocalUser localUser;
    protected InternalStudent student;
    protected SelectedUsers selectedUsers;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragmentListener) {
            listener = (BaseFragmentListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    public void onPageShown() {

    }

    @Override
    public void onDetach() {
        // stop() hides loading and disposes subscriptions left over from before.
        getPresenter().stop();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract ConnectivityPresenter getPresenter();

    @Override
    public void showRetry(final ConnectivityPresenter presenter) {
        // The dialog stays in the dialog field until the user retries. Cancelling or declining
        // finishes the host activity.
        dialog = MessageAlertDialog.newInstanceWithMessageRes(R.string.message_no_internet_dialog);
        dialog.setListener(new AlertDialogListener() {

            @Override
            public void onCancelled() {
                finishActivity();
            }

            @Override
            public void onNegativeAction() {
                finishActivity();
            }

            @Override
            public void onResult(Object result) {
                refresh();
                // A retry shows progress, then re-runs the check on this fragment's own presenter.
                // If still offline, that check schedules another retry dialog; if online, it hides
                // the progress and may call onReconnected.
                getPresenter().checkConnectivity(getContext());
                dialog = null;
            }
        });
        dialog.show(getSupportFragments(), "no_internet_dialog");
    }

    @Override
    public void showErrorDialog(String message) {
        // This and showFailureDialog show the same untitled InfoDialog; only the tag differs. Both
        // use getFragmentManager(), not the activity's manager that the other dialogs use.
        InfoDialog.newInstance(null, message)
                .show(getFragmentManager(), "error_dialog_tag");
    }

    @Override
    public void showFailureDialog(String message) {
        InfoDialog.newInstance(null, message)
                .show(getFragmentManager(), "bad_response_dialog_tag");
    }

    @Override
    public MainActivity getMainActivity() {
        // The cast throws ClassCastException if the host is not MainActivity, and the result is
        // null when detached.
        return (MainActivity) getActivity();
    }

    public void popToRoot() {
        // The listener only acts as a guard here; the call itself goes to MainActivity.
        if (listener != null) {
            getMainActivity().popToRoot();
        }
    }

    public String getUserName() {
        return getMainActivity().getCurrentTitle();
    }

    public void onAccountClick() {
        // The guest title is used when the toolbar has no user name and there is either no
        // selected-users data or it marks a guest. E.g. an empty title with selectedUsers still
        // null gives the guest title; any non-empty title goes to applyTitle.
        if (TextUtils.isEmpty(getUserName()) && (selectedUsers == null || selectedUsers.isUserAGuest())) {
            setAccountTitle(R.string.guest_title);
        } else {
            getMainActivity().applyTitle();
        }
    }

    @Override
    public boolean isAttached() {
        // Presenters call this before UI work; the helpers below dereference getActivity() without checking
        // it.
        return getActivity() != null;
    }

    protected BaseActivityWithNavigation getNavigationActivity() {
        // Throws ClassCastException if getActivity() is not a BaseActivityWithNavigation.
        return (BaseActivityWithNavigation) getActivity();
    }

    protected void setBackEnabled(boolean enabled) {
        getNavigationActivity().setBackEnabled(enabled);
    }

    protected void setNavigationBarHidden(boolean hidden) {
        getNavigationActivity().setNavigationBarHidden(hidden);
    }

    @Override
    public void refresh() {
        // refresh() only shows the progress dialog; hideLoading(), usually reached through the
        // presenter, removes it.
        ProgressDialogHelper.showProgress(getSupportFragments());
    }

    @Override
    public void hideLoading() {
        ProgressDialogHelper.hideProgress(getSupportFragments());
    }

    protected void setAccountTitle(int titleId) {
        getNavigationActivity().setAccountTitle(titleId);
    }

    @Override
    public void loadAlerts(String filter) {
        getMainActivity().loadAlerts(filter);
    }

    public void setToolbarTitle(String title) {
        getMainActivity().setTitle2(title);
    }

    @Override
    public void onDataReady() {

    }

    protected void showConfirmDialog(String message, String tag,
                                     final Runnable action) {
        // A local dialog, not the dialog field, so a confirm dialog never replaces the stored
        // retry dialog. Confirming shows progress and then runs action; cancelling or declining
        // finishes the activity.
        MessageAlertDialog dialog = MessageAlertDialog.newInstanceWithMessage(message);
        dialog.setListener(new AlertDialogListener() {

            @Override
            public void onCancelled() {
                finishActivity();
            }

            @Override
            public void onNegativeAction() {
                finishActivity();
            }

            @Override
            public void onResult(Object result) {
                refresh();
                action.run();
            }
        });
        dialog.show(getSupportFragments(), tag);
    }

    protected void popFragment() {
        if (listener != null) {
            listener.popFragment();
        }
    }

    protected void requestFragment(Fragment fragment) {
        if (listener != null) {
            listener.pushFragment(fragment);
        }
    }

    public FragmentManager getSupportFragments() {
        // Both this and finishActivity assume getActivity() is non-null; check isAttached first when a
        // callback may arrive late.
        return getActivity().getSupportFragmentManager();
    }

    protected void finishActivity() {
        getActivity().finish();
    }

    protected void loadUserData(boolean main) {
        // Requires the presenter to return non-null SelectedUsers. main is set on it before the
        // local user and student are copied into the fields that onAccountClick and subclasses
        // read.
        selectedUsers = getPresenter().getSelectedUsers();
        selectedUsers.setMain(main);
        localUser = selectedUsers.getLocalUser();
        student = selectedUsers.getInternalStudent();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume: " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the window token of getView().
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    public interface BaseFragmentListener {

        void pushFragment(Fragment fragment);

        void popFragment();
    }
}
