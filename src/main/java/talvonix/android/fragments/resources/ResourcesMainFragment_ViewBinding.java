/*
 * Connects ResourcesMainFragment's view fields and browse-all click handler to the views of an
 * inflated layout, and releases them again. The constructor looks up each view by id and assigns
 * it to the fragment. unbind clears those fields and detaches the click listener. It may be called
 * only once.
 */
package talvonix.android.fragments.resources;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import talvonix.android.R;

public class ResourcesMainFragment_ViewBinding implements Unbinder {
  private ResourcesMainFragment target;

  /**
   * Keeps the browse-all button so unbind can remove the click listener that the constructor set.
   */
  private View view2131558669;

  public ResourcesMainFragment_ViewBinding(final ResourcesMainFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is missing from the layout or the view
    // is not of the given type. The quoted text names the field in that error.
    target.searchResources =
        Utils.findRequiredViewAsType(source, R.id.search_resources, "field 'searchResources'",
            SearchView.class);
    target.searchResultRv =
        Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'searchResultRv'",
            RecyclerView.class);
    target.searchResultTitle =
        Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'searchResultTitle'",
            TextView.class);
    target.topBorder =
        Utils.findRequiredViewAsType(source, R.id.search_top_border, "field 'topBorder'",
            ImageView.class);
    view = Utils.findRequiredView(source, R.id.browse_all_button, "method 'onBrowseAllClicked'");
    view2131558669 = view;
    // ButterKnife's debouncing listener ignores repeated taps in quick succession, so one burst of
    // taps opens the table of contents only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBrowseAllClicked();
      }
    });
  }

  @Override public void unbind() {
    ResourcesMainFragment target = this.target;
    // A second unbind fails here instead of dereferencing the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding on to views after its view is
    // destroyed.
    target.searchResources = null;
    target.searchResultRv = null;
    target.searchResultTitle = null;
    target.topBorder = null;

    view2131558669.setOnClickListener(null);
    view2131558669 = null;
  }
}
