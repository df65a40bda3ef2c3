/*
 * Feeds a two-level expandable list in which each group row shows a box and each child row shows
 * an outcome. The base adapter asks for rows through the onCreate and onBind overrides. These hand
 * off to the public inflate and bind helpers, which cast the holder and the item to their concrete
 * types. Box rows send set-task, toggle and progress events through one shared forwarding listener
 * to the caller's BoxListener, while outcome rows send clicks to that listener directly. The
 * account type and editable flag given at construction apply to every box row.
 */
package talvonix.android.adapters.expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.List;

import talvonix.android.R;
import talvonix.android.api.models.Box;
import talvonix.android.api.models.Outcome;
import talvonix.android.models.AccountType;

public class BoxesAdapter extends ExpandableRecyclerAdapter {

	public interface BoxListener{
		void onOutcomeClicked(Outcome outcome);
		void onSetTaskClicked(View view, Box box);
		void onToggleChanged(CompoundButton view, Box box, boolean checked);
		void onProgressClicked(Box box);
	}

	private LayoutInflater inflater;
	private AccountType accountType;
	/**
	 * One instance is shared by every box holder. It reads the listener field at call time, so any
	 * event that arrives while listener is null is dropped.
	 */
	private BoxesViewHolder.ViewHolderListener forwardingListener = new BoxesViewHolder.ViewHolderListener() {
		@Override
		public void onSetTaskClicked(View view, Box box) {
			if(listener != null){
				listener.onSetTaskClicked(view, box);
			}
		}

		@Override
		public void onToggleChanged(CompoundButton view, Box box, boolean checked) {
			if(listener != null){
				listener.onToggleChanged(view, box, checked);
			}
		}

		@Override
		public void onProgressClicked(Box box) {
			if(listener != null){
				listener.onProgressClicked(box);
			}
		}
	};
	private BoxListener listener;
	private boolean editable;

	/**
	 * Each group must be a Box and each of its children an Outcome, because bindBox and
	 * bindOutcome cast to those types and would throw ClassCastException otherwise.
	 */
	public BoxesAdapter(Context context, List<? extends ParentListItem> groups,
						BoxListener listener, AccountType accountType, boolean editable) {
		super(groups);
		this.listener = listener;
		this.accountType = accountType;
		inflater = LayoutInflater.from(context);
		this.editable = editable;
	}

	// Creates the view holder for a box (group) row.
	@Override
	public ParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
		return inflateBoxHolder(parent);
	}

	// Binds an outcome (child) row.
	@Override
	public void onBindChildViewHolder(ChildViewHolder flatViewHolder, int childPosition,
								  Object child) {
		// The cast holds because onCreateChildViewHolder returns only OutcomesViewHolder
		// instances, and onCreateParentViewHolder likewise returns only BoxesViewHolder.
		this.bindOutcome((OutcomesViewHolder) flatViewHolder, childPosition, child);
	}

	// Binds a box (group) row.
	@Override
	public void onBindParentViewHolder(ParentViewHolder holder, int position, ParentListItem box) {
		this.bindBox((BoxesViewHolder) holder, position, box);
	}
	public void bindOutcome(OutcomesViewHolder holder, int position, Object child){
		holder.setOutcome((Outcome) child);
	}

	public void bindBox(BoxesViewHolder holder, int position, ParentListItem box){
		holder.bind((Box) box, accountType);
	}

	// Creates the view holder for an outcome (child) row.
	@Override
	public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
		return inflateOutcomeHolder(parent);
	}

	public BoxesViewHolder inflateBoxHolder(ViewGroup parent){
		// attachToRoot is false because the recycler view attaches the row itself; parent is
		// passed only so the layout params are resolved.
		View view = inflater.inflate(R.layout.box_item_layout, parent, false);
		// editable reaches each box holder as its toggleAllowed flag, which decides whether the
		// switch may be shown.
		return new BoxesViewHolder(view, forwardingListener, editable);
	}

	public OutcomesViewHolder inflateOutcomeHolder(ViewGroup parent){
		View view = inflater.inflate(R.layout.outcome_item_layout, parent, false);
		return new OutcomesViewHolder(view);
	}

	class OutcomesViewHolder extends ChildViewHolder implements View.OnClickListener{
		@BindView(R.id.toc_outcome_name)
		TextView name;

		OutcomesViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		public void setOutcome(Outcome outcome){
			// The outcome is stored as the row's tag so that onClick can read it back from the
			// clicked view without keeping its own field.
			itemView.setTag(outcome);
			name.setText(outcome.getName());
		}

		@Override
		public void onClick(View v) {
			// The tag holds the outcome from the most recent setOutcome call, so a recycled row
			// reports the item it now shows.
			Outcome outcome = (Outcome)v.getTag();
			if(listener != null){
				listener.onOutcomeClicked(outcome);
			}
		}
	}
}
