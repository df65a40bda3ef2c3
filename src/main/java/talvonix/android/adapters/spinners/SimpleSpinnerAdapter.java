/*
 * Base adapter for spinners whose rows are a single TextView label. getView and getDropDownView
 * both go through bindView and differ only in layout: the closed spinner uses the constructor's
 * layoutId, the dropdown uses spinner_dropdown_layout. bindView inflates or reuses a row and keeps
 * its ViewHolder in the view tag. It then sets the text from the subclass's getLabel and calls
 * bindExtra for any further binding.
 */
package talvonix.android.adapters.spinners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import talvonix.android.R;

abstract class SimpleSpinnerAdapter extends BaseAdapter {
  protected List<?> items;
  private LayoutInflater inflater;
  private int layoutId;

  public SimpleSpinnerAdapter(Context context, List<?> items, int layoutId) {
    this.items = items;
    this.layoutId = layoutId;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Receives the raw list element; each subclass casts it to its own model type.
   */
  abstract String getLabel(Object o);

  // Hook for subclasses that bind more than the label.
  protected void bindExtra(ViewHolder viewHolder, Object item) {

  }

  protected View bindView(int pos, View view, ViewGroup parent, int layout) {
    ViewHolder viewHolder;
    // A reused view is expected to carry the ViewHolder tag set below, and both layouts must
    // contain R.id.spinner_content.
    if (view == null) {
      view = inflater.inflate(layout, parent, false);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    } else viewHolder = (ViewHolder) view.getTag();
    Object item = items.get(pos);
    viewHolder.content.setText(getLabel(item));
    bindExtra(viewHolder, item);
    return view;
  }

  @Override public int getCount() {
    // A null list reports zero rows, so the spinner never requests a position from it.
    return items == null ? 0 : items.size();
  }

  @Override public View getDropDownView(int pos, View view, ViewGroup parent) {
    return bindView(pos, view, parent, R.layout.spinner_dropdown_layout);
  }

  @Override public Object getItem(int pos) {
    return items.get(pos);
  }

  @Override public long getItemId(int pos) {
    // Ids are just positions, so they do not follow an item when the list changes.
    return pos;
  }

  @Override public View getView(int pos, View view, ViewGroup parent) {
    return bindView(pos, view, parent, layoutId);
  }

  /**
   * Holds the label view and the row's context; subclasses use the context to load resources for
   * the row.
   */
  static class ViewHolder {
    @BindView(R.id.spinner_content) TextView content;
    Context context;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      context = view.getContext();
    }
  }
}
