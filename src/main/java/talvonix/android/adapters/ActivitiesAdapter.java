/*
 * Shows user activities in a RecyclerView with two kinds of rows. An entry with an empty type is a
 * section header showing only its heading; any other entry is a content row with heading, type,
 * thumbnail, an optional result image and an optional lock icon. The ViewType ordinal, chosen per
 * position, decides both which layout is inflated and which bind runs. Clicks on content rows pass
 * the activity at the row's current position to the listener; header rows set no click listener.
 */
package talvonix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import talvonix.android.R;
import talvonix.android.api.models.UserActivity;
import talvonix.android.models.AccountType;

public class ActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * For teacher accounts the result image is always hidden.
   */
  private final AccountType accountType;
  /**
   * Kept by reference, and a null list fails in getItemCount.
   */
  private List<UserActivity> activities;
  private LayoutInflater inflater;
  private OnActivityClickListener listener;

  public ActivitiesAdapter(Context context, AccountType type, List<UserActivity> activities, OnActivityClickListener listener) {
    this.accountType = type;
    this.activities = activities;
    this.listener = listener;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    return activities.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A null or empty type makes the entry a header, so headers and content rows share one list.
    return TextUtils.isEmpty(activities.get(position).getType()) ? ViewType.HEADER.ordinal() : ViewType.CONTENT.ordinal();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than the HEADER ordinal gets a content row.
    return ViewType.HEADER.ordinal() == viewType
        ? new HeaderActivityViewHolder(inflater.inflate(R.layout.outcome_activity_header_layout, parent, false))
        : new ItemActivityViewHolder(inflater.inflate(R.layout.outcome_activity_item_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    UserActivity activity = activities.get(position);
    // Uses the same rule as onCreateViewHolder, so each cast matches the holder created for this
    // position's type.
    if (ViewType.HEADER.ordinal() == getItemViewType(position)) {
      ((HeaderActivityViewHolder) holder).setHeading(activity.getHeading());
    } else {
      ((ItemActivityViewHolder) holder).bind(activity);
    }
  }

  /**
   * Only the ordinals are used as RecyclerView view types, so reordering the constants changes the
   * numbers but not the pairing.
   */
  enum ViewType {
    HEADER,
    CONTENT
  }

  class HeaderActivityViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.section_header)
    TextView sectionHeader;

    HeaderActivityViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void setHeading(String header) {
      sectionHeader.setText(header);
    }
  }

  class ItemActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.activity_heading)
    TextView activityName;
    @BindView(R.id.activity_subheading)
    TextView activitySubname;
    @BindView(R.id.activity_icon)
    ImageView activityIcon;
    @BindView(R.id.activity_status)
    ImageView activityStatus;
    @BindView(R.id.activity_access_icon)
    ImageView activityAccessIcon;

    ItemActivityViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    private void loadResultImage(String img) {
      // The result image shows only when there is an image URL and the account is not a teacher;
      // GONE also frees the image's space.
      if ((TextUtils.isEmpty(img) || AccountType.TEACHER.equals(accountType))) {
        activityStatus.setVisibility(View.GONE);
      } else {
        activityStatus.setVisibility(View.VISIBLE);
        Picasso.with(itemView.getContext()).load(img).placeholder(R.mipmap.placeholder_lessons).into(activityStatus);
      }
    }

    private void bindAccessIcon(UserActivity activity) {
      // A locked activity shows its own lock icon resource; an unlocked one hides the icon.
      if (activity.isLock()) {
        activityAccessIcon.setImageResource(activity.getLockIconResourceId());
        activityAccessIcon.setVisibility(View.VISIBLE);
      } else {
        activityAccessIcon.setVisibility(View.GONE);
      }
    }

    /**
     * Each bind sets every view, including visibility, so a reused holder keeps nothing from its
     * previous row.
     */
    void bind(UserActivity activity) {
      activityName.setText(activity.getHeading());
      activitySubname.setText(activity.getType());
      loadResultImage(activity.getResultImg());
      Picasso.with(itemView.getContext()).load(activity.getThumbnail()).placeholder(R.mipmap.placeholder_lessons).into(activityIcon);
      bindAccessIcon(activity);
    }

    @Override
    public void onClick(View v) {
      // A row without an adapter position (the list is updating, or it is leaving) is ignored.
      if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
        UserActivity item = activities.get(getAdapterPosition());
        listener.onActivityClick(item);
      }
    }
  }

  public interface OnActivityClickListener {
    void onActivityClick(UserActivity activity);
  }
}
