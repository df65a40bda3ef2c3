/*
 * Lists stored LocalUser accounts with name, username and avatar, each with a checkbox for
 * multi-selection. The base SelectionAdapter holds a multi-selection state sized to the number of
 * users passed in. Tapping a row flips that row's selection and its checkbox together. getUsers
 * returns the same list, so callers can match selected positions to users.
 */
package talvonix.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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
import talvonix.android.models.AccountType;
import talvonix.android.models.SecurityLevelType;
import talvonix.android.storage.models.LocalUser;

public class RemoveAccsAdapter extends SelectionAdapter {

    /**
     * Inner class so onClick can call the outer adapter's setItemSelected.
     */
    class AccountHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelectionListener {
        @BindView(R.id.remove_acc_heading) TextView name;
        @BindView(R.id.remove_acc_subheading) TextView username;
        @BindView(R.id.remove_acc_icon) ImageView avatar;
        @BindView(R.id.remove_acc_status) CheckBox status;

        private Context context;
        private SelectionAdapter adapter;

        /**
         * The whole row is the click target, not only the checkbox.
         */
        AccountHolder(SelectionAdapter adapter, View view) {
            super(view);
            context = view.getContext();
            this.adapter = adapter;
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onStateChanged(boolean checked) {
            status.setChecked(checked);
        }

        @Override
        public void onClick(View v) {
            // Toggles the row. An unchecked row becomes selected and checked; a second tap clears
            // both.
            int position = getAdapterPosition();
            // The row is marked with the inverse of the value isChecked returns, and the
            // checkbox is set to match directly.
            boolean wasSet = adapter.isChecked(position);
            setItemSelected(position, !wasSet);
            onStateChanged(!wasSet);
        }
    }

    /**
     * Users in display order; positions here match the positions in the selection state.
     */
    private List<LocalUser> users;

    public RemoveAccsAdapter(RecyclerView recyclerView, List<LocalUser> users) {
        // The selection state is sized to the user count, and to 0 when the list is null.
        super(recyclerView, new MultiSelectionState(users != null ? users.size() : 0));
        this.users = users;
        if (this.users == null) {
            this.users = new ArrayList<>(0);
        }
    }

    /**
     * Accounts that are not students get the built-in avatar resource for their type; students
     * load their own avatar URL. The type's avatar resource is the placeholder in both cases.
     */
    private void bindAvatar(LocalUser user, AccountHolder holder) {
        String type = user.getType().toString();
        // Compares the type's toString against the STUDENT name, ignoring case.
        boolean isDefaultImage = !AccountType.STUDENT.name().equalsIgnoreCase(type);
        int avatarId = user.getType().getAvatar();
        // Builds an android.resource URI from the type's avatar resource id.
        final Uri avatarUri = Uri.parse("android.resource://talvonix.android/" + avatarId);
        String url = user.getAvatar();
        url = isDefaultImage ? avatarUri.getPath() : url;
        Picasso.with(holder.context)
                .load(url)
                .placeholder(avatarId)
                .into(holder.avatar);
    }


    /**
     * Returns the live list, not a copy.
     */
    public List<LocalUser> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalUser user = users.get(position);
        AccountHolder accHolder = (AccountHolder) holder;
        accHolder.name.setText(user.getName());
        accHolder.username.setText(user.getUsername());
        // HIGH security level hides the username but keeps its space (INVISIBLE rather than GONE),
        // so rows keep the same height.
        accHolder.username.setVisibility(SecurityLevelType.HIGH == user.getOwnSecurityLevel() ? View.INVISIBLE : View.VISIBLE);

        bindAvatar(user, accHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remove_accs_item_layout, parent, false);
        return new AccountHolder(this, view);
    }
}
