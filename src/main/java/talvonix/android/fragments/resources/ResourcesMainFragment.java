/*
 * Shows a search box and a result list of resources. A submitted query goes to ResourcesPresenter,
 * and its result comes back through showResults, which fills the heading and the adapter. The last
 * result is kept in a field so it can be shown again when the view is rebuilt. Picking a resource,
 * or the browse-all button, opens a TocFragment.
 */
package talvonix.android.fragments.resources;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import talvonix.android.R;
import talvonix.android.adapters.ResourcesAdapter;
import talvonix.android.api.models.ResourcesSearchResult;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.resources.toc.TocFragment;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.logging.KeyboardUtils;
import talvonix.android.views.DividerItemDecoration;

public class ResourcesMainFragment extends OptionMenuFragment
    implements ResourcesAdapter.OnResourceClickListener, ResourcesView {

  @BindView(R.id.search_resources)
  SearchView searchResources;
  @BindView(R.id.search_result_list)
  RecyclerView searchResultRv;
  @BindView(R.id.search_result_title)
  TextView searchResultTitle;
  @BindView(R.id.search_top_border)
  ImageView topBorder;
  private ResourcesAdapter adapter;
  /**
   * Outlives the view: it is set on each showResults and replayed in onViewCreated, because each
   * new view gets a new, empty adapter.
   */
  private ResourcesSearchResult searchResult;
  private ResourcesPresenter resourcesPresenter;

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.resources_main_fragment_layout, container, false);
  }

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created once per fragment instance, not per view, so it survives view rebuilds; its requests
    // are disposed in onDestroyView.
    resourcesPresenter = new ResourcesPresenter(this);
  }

  @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setNavigationBarHidden(false);
    setBackEnabled(false);

    // Both setup calls must run before the cached result is replayed below, since showResults
    // needs the adapter created in setupResultList.
    setupSearch();
    setupResultList();

    if (searchResult != null) {
      showResults(searchResult);
    }
  }

  private void setupResultList() {
    // The list's own size does not depend on how many results the adapter holds.
    searchResultRv.setHasFixedSize(true);
    searchResultRv.setLayoutManager(new LinearLayoutManager(getContext()));
    searchResultRv.addItemDecoration(new DividerItemDecoration(getContext()));
    searchResultRv.setItemAnimator(new DefaultItemAnimator());

    adapter = new ResourcesAdapter(getContext());
    adapter.setListener(this);
    searchResultRv.setAdapter(adapter);
  }

  private void setupSearch() {
    searchResources.setSubmitButtonEnabled(true);
    searchResources.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextChange(final String newText) {
        // Returning false leaves typing to the SearchView, so no search runs until the query is
        // submitted.
        return false;
      }

      @Override public boolean onQueryTextSubmit(final String query) {
        // The list scrolls to the top first, so a new result set is not shown at the old scroll
        // position; focus and keyboard are then dropped before the request goes out.
        searchResultRv.scrollToPosition(0);
        searchResources.clearFocus();
        KeyboardUtils.hideKeyboard(getActivity(), searchResources);
        resourcesPresenter.search(query);
        // Returning true marks the submit as handled, so the SearchView does not run its default
        // submit action.
        return true;
      }
    });
  }

  private void showHeading(final String heading) {
    // A heading that is null, empty or only whitespace (for example "  ", which trims to "") hides
    // both the title and the top border.
    final boolean enabled = heading != null && !heading.trim().isEmpty();
    searchResultTitle.setVisibility(enabled ? View.VISIBLE : View.GONE);
    searchResultTitle.setText(heading);
    topBorder.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  @Override public void showResults(final ResourcesSearchResult data) {
    this.searchResult = data;
    showHeading(data.getHeading());
    adapter.setSearchResult(data);
  }

  @Override protected ConnectivityPresenter getPresenter() {
    // Hands the presenter to the base class.
    return resourcesPresenter;
  }

  public void clearSearch() {
    // Passing false clears the text without submitting, so no empty search is sent.
    searchResources.setQuery("", false);
    adapter.clearResults();
  }

  @Override public void onResourceClicked(final String resourcesKey) {
    // The resource key is passed as the first argument and the second is null.
    requestFragment(TocFragment.newInstance(resourcesKey, null));
  }

  @Override public void onDestroyView() {
    // Pending presenter work is disposed before the base class tears the view down.
    resourcesPresenter.disposeAll();
    super.onDestroyView();
  }

  @OnClick(R.id.browse_all_button) void onBrowseAllClicked() {
    // Unlike onResourceClicked, no resource key is passed.
    requestFragment(TocFragment.newInstance(null, null));
  }
}
