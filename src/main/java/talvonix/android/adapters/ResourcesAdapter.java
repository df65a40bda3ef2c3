/*
 * Shows resource search results as rows with a plain heading and an HTML subheading.
 * setSearchResult stores the result and takes its result list as the rows; clearResults empties
 * the rows and blanks the stored result's heading. A tap on a row sends that item's key to
 * OnResourceClickListener.
 */
package talvonix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.R;
import talvonix.android.api.models.ResourcesSearchResult;
import talvonix.android.api.models.SearchResultItem;

public class ResourcesAdapter extends RecyclerView.Adapter {

    public interface OnResourceClickListener {
        /**
         * Receives the key of the tapped item.
         */
        void onResourceClicked(String key);
    }

    private LayoutInflater inflater;
    private List<SearchResultItem> items;
    private OnResourceClickListener listener;
    /**
     * Kept so clearResults can blank its heading.
     */
    private ResourcesSearchResult searchResult;

    public ResourcesAdapter(Context context) {
        // Starts empty so getItemCount works before any search result arrives.
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public ResourcesViewHolder createResourceHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.resource_item_layout, parent, false);
        return new ResourcesViewHolder(view);
    }

    /**
     * Empties the current rows in place, blanks the stored result's heading if there is one, then
     * redraws.
     */
    public void clearResults() {
        if (items != null) {
            items.clear();
        }
        if (searchResult != null) {
            searchResult.setHeading("");
        }
        notifyDataSetChanged();
    }

    public void bindResource(ResourcesViewHolder holder, int position) {
        SearchResultItem item = items.get(position);
        holder.heading.setText(item.getHeading());
        // The heading is plain text; the subheading is parsed as HTML.
        holder.subheading.setText(Html.fromHtml(item.getSubHeading()));
    }

    public void setListener(OnResourceClickListener listener) {
        this.listener = listener;
    }

    /**
     * searchResult must be non-null because it is dereferenced here. Its results list becomes the
     * rows directly.
     */
    public void setSearchResult(ResourcesSearchResult searchResult) {
        this.searchResult = searchResult;
        this.items = searchResult.getResults();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindResource((ResourcesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResourceHolder(parent, viewType);
    }


    /**
     * Inner class so a click can read the adapter's items and listener.
     */
    class ResourcesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.heading_resource) TextView heading;
        @BindView(R.id.subheading_resource) TextView subheading;

        public ResourcesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row without an adapter position (the list is updating) is ignored.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The item's key, not its heading, is what the listener receives.
                listener.onResourceClicked(items.get(getAdapterPosition()).getKey());
            }
        }
    }
}
