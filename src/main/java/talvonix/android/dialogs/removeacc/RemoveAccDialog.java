/*
 * Shows an alert dialog that lists local users in a RecyclerView and lets the adapter track which
 * positions are selected. When the remove button is pressed, it reports each selected user's id to
 * a Callback and then signals confirmation. onCreate builds the AccountsProvider before
 * onCreateDialog inflates the layout, binds the list and fills the adapter from it. onCancel
 * releases the view bindings. The caller registers the Callback with setListener; without one, the
 * selection is read but nothing is reported.
 */
package talvonix.android.dialogs.removeacc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.RemoveAccsAdapter;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.views.DividerItemDecoration;

public class RemoveAccDialog extends DialogFragment
  implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
  @BindView(R.id.accs_list)
  RecyclerView accountsRv;

  private RemoveAccsAdapter adapter;
  private Callback listener;
  private Unbinder unbinder;
  private AccountsProvider accountsProvider;

  private void initAccountsList(View view)
  {
    // Binding fills accountsRv from the inflated view, so it must run before any use of that field
    // below; the Unbinder is kept for onCancel.
    this.unbinder = ButterKnife.bind(this, view);
    this.accountsRv.setHasFixedSize(true);
    this.accountsRv.setLayoutManager(new LinearLayoutManager(getContext()));
    this.accountsRv.setItemAnimator(new DefaultItemAnimator());
    this.accountsRv.addItemDecoration(new DividerItemDecoration(getContext()));
    // accountsProvider already exists here because the fragment's onCreate runs before
    // onCreateDialog.
    this.adapter = new RemoveAccsAdapter(this.accountsRv, this.accountsProvider.getLocalUsers());
    this.accountsRv.setAdapter(this.adapter);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.accountsProvider = new AccountsProvider(getContext());
  }

  public void setListener(Callback listener)
  {
    this.listener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.remove_acc_layout, null);
    // The negative button has no handler, so Cancel only closes the dialog; the positive button
    // routes to onClick below, and back presses or outside taps reach onCancel.
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.RemoveAccAlertDialogStyle).setTitle(R.string.remove_an_account_title).setView(view).setOnCancelListener(this).setNegativeButton(R.string.cancel_button, null).setPositiveButton(R.string.remove_button, this);
    // The list is set up on the same inflated view that the builder shows, before the dialog is
    // created.
    initAccountsList(view);
    return builder.create();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Positive (remove) button is tinted with the error colour
    ((android.support.v7.app.AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getActivity().getResources().getColor(R.color.error_message_color));
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // The check skips unbinding when no binding was ever made.
    if (this.unbinder != null)
      this.unbinder.unbind();
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Only the remove button gets past this check.
    if (DialogInterface.BUTTON_POSITIVE == which)
    {
      SparseBooleanArray selectedItems = this.adapter.getSelectedItems();
      List<LocalUser> users = this.adapter.getUsers();
      // A SparseBooleanArray can keep entries that were set back to false, so each stored position
      // is tested; e.g. {0:true, 2:false, 3:true} reports users 0 and 3.
      for (int i = 0; i < selectedItems.size(); i++)
      {
        if (!selectedItems.valueAt(i))
          continue;
        // keyAt gives an adapter position, which is used as an index into the adapter's own user
        // list.
        LocalUser localUser = users.get(selectedItems.keyAt(i));
        if (this.listener == null)
          continue;
        this.listener.onAccountRemove(localUser.getU());
      }
      // onRemoveConfirmed fires once, after all per-user calls, even when nothing was selected.
      if (this.listener != null)
        this.listener.onRemoveConfirmed();
    }
  }

  /**
   * Receives one onAccountRemove call per selected user, carrying that user's getU() value, and
   * then a single onRemoveConfirmed call.
   */
  public static abstract interface Callback
  {
    public abstract void onAccountRemove(String userId);

    public abstract void onRemoveConfirmed();
  }
}
