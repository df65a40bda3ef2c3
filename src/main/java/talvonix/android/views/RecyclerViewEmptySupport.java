package talvonix.android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends the RecyclerView to provide support for displaying a custom empty view
 * when the adapter has no items.
 *
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;

    /**
     * Shows the empty view and hides the list when the adapter has no items, and the reverse
     * otherwise. Does nothing until both an adapter and an empty view are set.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {

            Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {

                if (adapter.getItemCount() == 0) {

                    emptyView.setVisibility(View.VISIBLE);
                    RecyclerViewEmptySupport.this.setVisibility(View.GONE);

                } else {

                    emptyView.setVisibility(View.GONE);
                    RecyclerViewEmptySupport.this.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

    };

    public RecyclerViewEmptySupport(Context context) {

        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {

        // The old adapter's notifications no longer concern this view.
        if (getAdapter() != null) {

            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {

            // Insertions and removals refresh the visibility as onChanged does; changes and moves
            // keep the item count, so they leave it as it was.
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Run once now so visibility matches the new adapter without waiting for a notification.
        dataObserver.onChanged();
    }

    /**
     * Does not refresh visibility itself; set it before setAdapter.
     */
    public void setEmptyView(View emptyView) {

        this.emptyView = emptyView;
    }
}
