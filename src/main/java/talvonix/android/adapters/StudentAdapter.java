/*
 * Single-choice list of students, each row showing a name, an optional username, an avatar and a
 * checkbox. The checked look comes from each student's own selected flag at bind time, and binding
 * a selected student also records that row in the SingleSelectionState. Clicks do not change the
 * selection themselves. They report to a StudentSelectionListener either a deselection, when the
 * tapped row is the recorded checked row, or the tapped student.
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
import talvonix.android.adapters.selection.SelectionListener;
import talvonix.android.adapters.selection.SingleSelectionState;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.api.models.ApiUser;
import talvonix.android.models.AccountType;

public class StudentAdapter extends SelectionAdapter {

    private List<ApiStudent> students;
    private StudentSelectionListener listener;
    private boolean hideUsername;

    public StudentAdapter(RecyclerView recyclerView, List<ApiStudent> students, boolean hideUsername) {
        super(recyclerView, new SingleSelectionState());
        // A null list becomes an empty one, so getItemCount gives zero.
        this.students = students == null ? new ArrayList<>() : students;
        this.hideUsername = hideUsername;
    }

    private void bindAvatar(ApiUser user, StudentItemHolder holder) {
        // Students load their own avatar URL; other account types load the path of a resource URI
        // built from their type's avatar drawable id, and that id also serves as the placeholder.
        boolean isStudent = AccountType.STUDENT.name().equalsIgnoreCase(user.getType());
        int avatar = AccountType.fromString(user.getType()).getAvatar();
        Uri uri = Uri.parse("android.resource://talvonix.android/" + avatar);
        String avatarUrl = user.getAvatar();
        Picasso.with(holder.context)
                .load(isStudent ? avatarUrl : uri.getPath())
                .placeholder(avatar)
                .into(holder.avatar);
    }

    private void bindSelection(ApiUser user, StudentItemHolder holder, int position) {
        // Only a selected flag writes to the selection state; an unselected student leaves any
        // previously recorded position as it is.
        if (user.isSelected())
            setItemSelected(position, true);
        // The checkbox mirrors the flag on every bind, which also clears a stale check left on a
        // recycled row.
        holder.onStateChanged(user.isSelected());
    }

    public void setStudents(List<ApiStudent> students) {
        // Replaces the list and rebinds every row; the selection state is not touched here.
        this.students = students;
        notifyDataSetChanged();
    }

    public void setListener(StudentSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_layout, parent, false);
        return new StudentItemHolder(this, inflated);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ApiStudent student = students.get(position);
        StudentItemHolder holder = (StudentItemHolder) baseHolder;

        holder.name.setText(student.getName());
        // INVISIBLE rather than GONE keeps the username's space in the row layout.
        holder.username.setVisibility(hideUsername ? View.INVISIBLE : View.VISIBLE);
        holder.username.setText(student.getUsername());
        bindAvatar(student, holder);
        bindSelection(student, holder, position);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public interface StudentSelectionListener {
        void onStudentSelected(ApiStudent student);
        /**
         * Optional, so implementers that ignore deselection need not override it.
         */
        default void onDeselected() { }
    }

    public class StudentItemHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, SelectionListener {

        @BindView(R.id.account_heading) TextView name;
        @BindView(R.id.account_subheading) TextView username;
        @BindView(R.id.account_icon) ImageView avatar;
        @BindView(R.id.account_status) CheckBox status;

        private Context context;
        private SelectionAdapter adapter;

        public StudentItemHolder(SelectionAdapter adapter, View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            // Fills the annotated fields through the generated binding, which throws if the layout
            // lacks any of the ids.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onStateChanged(boolean selected) {
            status.setChecked(selected);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row without an adapter position (the list is updating, or it is leaving) is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            ApiStudent student = students.get(position);
            // Read before any change, from the single-choice state recorded during binding.
            boolean wasSelected = adapter.isSelected(position);
            if (listener != null) {
                if (wasSelected) listener.onDeselected();
                else listener.onStudentSelected(student);
            }
        }
    }
}
