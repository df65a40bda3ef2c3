package talvonix.android.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wrapper for existing SpinnerAdapter, that displays a prompt view before the existing items.
 */
public class PromptSpinnerAdapter
        implements ListAdapter, SpinnerAdapter {

    protected SpinnerAdapter wrapped;
    protected Context context;
    protected LayoutInflater inflater;
    protected int promptLayoutRes;
    protected int dropDownPromptLayoutRes;

    public PromptSpinnerAdapter(SpinnerAdapter wrapped, int promptLayoutRes, Context context) {
        // -1 means no drop-down prompt layout; getDropDownView then returns a bare View.
        this(wrapped, promptLayoutRes, -1, context);
    }

    public PromptSpinnerAdapter(SpinnerAdapter wrapped, int promptLayoutRes, int dropdownLayoutRes, Context context) {
        this.wrapped = wrapped;
        this.context = context;
        this.promptLayoutRes = promptLayoutRes;
        this.dropDownPromptLayoutRes = dropdownLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    protected View inflatePrompt(ViewGroup parent) {
        return inflater.inflate(promptLayoutRes, parent, false);
    }

    /**
     * Return inflated dropdown layout
     *
     * @param parent the parent view used to infer layout params
     */
    protected View inflateDropDownPrompt(ViewGroup parent) {
        return inflater.inflate(dropDownPromptLayoutRes, parent, false);
    }


    /**
     * A single view type. Rows are never recycled, because getView and getDropDownView always pass
     * a null convertView.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the wrapped adapter, so its data changes reach the spinner directly.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    /**
     * Disable prompt
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Position 0 is the disabled prompt, so not all items are enabled.
        return false;
    }

    /**
     * Disable prompt
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }


    /**
     * Increment count if not zero
     * {@link android.widget.Adapter#getCount()}
     */
    @Override
    public int getCount() {
        int count = wrapped.getCount();
        // A wrapped count of 3 gives 4 (prompt plus 3). A count of 0 stays 0, so a prompt is never
        // shown alone.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public boolean isEmpty() {
        // Matches getCount, which is 0 exactly when the wrapped adapter is empty.
        return wrapped.isEmpty();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A final method: position 0 is always the prompt, and the wrapped adapter sees positions
        // shifted down by one.
        return position == 0
                ? inflatePrompt(parent)
                : wrapped.getView(position - 1, null, parent);
    }

    /**
     * Null out data points at zero and decrement position for remainder.
     * {@link android.widget.Adapter#getItem(int)}
     */
    @Override
    public Object getItem(int position) {
        return position == 0 ? null : wrapped.getItem(position - 1);
    }

    /**
     * Return -1 at zero and decrement position for remainder.
     * {@link android.widget.Adapter#getItemId(int)}
     */
    @Override
    public long getItemId(int position) {
        // Position 0 gives 0 - 1 = -1.
        return position >= 1 ? wrapped.getItemId(position - 1) : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    /**
     * Show the drop-down prompt at zero and decrement position for remainder.
     * {@link SpinnerAdapter#getDropDownView(int, View, ViewGroup)}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return (position == 0)
                ? (dropDownPromptLayoutRes == -1 ? new View(context) : inflateDropDownPrompt(parent))
                : wrapped.getDropDownView(position - 1, null, parent);
    }
}
