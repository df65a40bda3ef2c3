/*
 * Shows device accounts in a RecyclerView and filters them by name prefix. Two lists are kept:
 * allUsers is a private snapshot of the full set, and displayedUsers is the list the rows are
 * drawn from. filterUsers rebuilds displayedUsers from the snapshot. Each row shows name,
 * username, avatar and a checkbox for selected and master state. A click asks the listener whether
 * the account's u value is accessed, then either opens the account or requests access.
 */
package talvonix.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.selection.MultiSelectionState;
import talvonix.android.adapters.selection.SelectionListener;
import talvonix.android.logging.Logger;
import talvonix.android.models.AccountType;
import talvonix.android.storage.models.LocalUser;

public class AccountsAdapter extends SelectionAdapter {

  private Logger logger = Logger.forClass(null);
  /**
   * The list passed in is kept as given, so filterUsers clears and refills that same list object.
   */
  private List<LocalUser> displayedUsers;
  /**
   * Copy of every user, taken whenever the users are set; filtering always starts from it.
   */
  private List<LocalUser> allUsers;
  private AccountListener listener;

  public AccountsAdapter(RecyclerView parentView, List<LocalUser> users) {
    super(parentView, new MultiSelectionState());
    // A null list becomes an empty one, so getItemCount returns 0.
    this.displayedUsers = users == null ? new ArrayList<>() : users;
    copyAllUsers(displayedUsers);
  }

  private void bindAvatar(LocalUser user, AccountItemHolder holder) {
    // Students load their own avatar URL. Other types load the path of an android.resource URI
    // built from the type's avatar id (id 123 gives path /123). In both cases that id is used as
    // the placeholder.
    boolean student = AccountType.STUDENT == user.getType();
    int avatarResId = user.getType().getAvatar();
    Uri path = Uri.parse("android.resource://talvonix.android/" + avatarResId);
    String avatarUrl = user.getAvatar();
    Picasso.with(holder.context).load(student ? avatarUrl : path.getPath()).placeholder(avatarResId).into(holder.avatar);
  }

  private void setupSelectedState(LocalUser user, AccountItemHolder holder, int position) {
    logger.verbose("AccountsAdapter: setupCheckForSelectedAcc: position - " + position + "; selected - " + user.isSelected() + "; master - " + user.isMaster());
    // Only a selected user marks its position in the selection state; the checkbox is set either
    // way.
    if (user.isSelected()) {
      setItemSelected(position, true);
      holder.onStateChanged(true);
    } else {
      holder.onStateChanged(false);
    }
    // Master state is shown by activating the checkbox, separately from its checked state.
    holder.setMaster(user.isMaster());
  }

  private void copyAllUsers(List<LocalUser> displayedUsers) {
    allUsers = new ArrayList<>();
    allUsers.addAll(displayedUsers);
  }

  public AccountItemHolder createItemHolder(ViewGroup parent, int viewType) {
    View holderView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.account_item_layout, parent, false);
    return new AccountItemHolder(holderView);
  }

  public void filterUsers(String filter) {
    // A null or empty filter restores every user; otherwise matching ignores case.
    String filterValue = TextUtils.isEmpty(filter) ? "" : filter.toLowerCase();
    displayedUsers.clear();
    if (filterValue.isEmpty()) {
      displayedUsers.addAll(allUsers);
    } else {
      for (LocalUser user : allUsers) {
        // Example: filter "jo" matches "Anna Jones" through the word "Jones". The break adds a
        // user once, even when two of its words match.
        String[] names = user.getName().split("\\s+");
        for (String name : names) {
          if (name.toLowerCase().startsWith(filterValue)) {
            displayedUsers.add(user);
            break;
          }
        }
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Unlike the constructor, there is no null check here; the list is also kept by reference.
   */
  public void setUsers(List<LocalUser> users) {
    this.displayedUsers = users;
    copyAllUsers(displayedUsers);
    notifyDataSetChanged();
  }

  public void bindHolder(AccountItemHolder holder, int position) {
    LocalUser deviceUser = displayedUsers.get(position);
    holder.name.setText(deviceUser.getName());
    holder.username.setText(deviceUser.getUsername());
    // The username is hidden for users with their own high security level, but the row keeps its
    // space because INVISIBLE is used rather than GONE.
    holder.username.setVisibility(deviceUser.isOwnHighSecurityLevel() ? View.INVISIBLE : View.VISIBLE);
    bindAvatar(deviceUser, holder);
    setupSelectedState(deviceUser, holder, position);
  }

  public void setListener(AccountListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return displayedUsers.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((AccountItemHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public interface AccountListener {
    boolean isAccessed(String u);
    void onAccountOpened(LocalUser user);
    void onAccessRequested(LocalUser user);
  }

  /**
   * Row holder whose views are bound by ButterKnife. The row view itself is the click target, and
   * onStateChanged mirrors selection onto the checkbox.
   */
  class AccountItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelectionListener {
    @BindView(R.id.account_heading)
    TextView name;
    @BindView(R.id.account_subheading)
    TextView username;
    @BindView(R.id.account_icon)
    ImageView avatar;
    @BindView(R.id.account_status)
    CheckBox status;
    @BindView(R.id.account_container)
    ViewGroup container;
    private Context context;

    AccountItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      context = itemView.getContext();
      itemView.setOnClickListener(this);
    }

    @Override
    public void onStateChanged(boolean selected) {
      status.setChecked(selected);
    }

    @Override
    public void onClick(View view) {
      int selectedPos = getAdapterPosition();
      // A row without an adapter position (the list is updating after a filter) is ignored.
      if (selectedPos == RecyclerView.NO_POSITION) return;
      // Reads from displayedUsers, so after a filter the click maps to the user shown in that row.
      LocalUser deviceUser = displayedUsers.get(selectedPos);
      // Without a listener a click does nothing.
      if (listener != null) {
        boolean accessed = listener.isAccessed(deviceUser.getU());
        logger.info("AccountItemHolder: onClick: accessed - " + accessed);
        if (accessed) {
          listener.onAccountOpened(deviceUser);
        } else {
          listener.onAccessRequested(deviceUser);
        }
      }
    }

    void setMaster(boolean master) {
      status.setActivated(master);
    }
  }
}
