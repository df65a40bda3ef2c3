/*
 * Sends resource searches for the search screen. search checks connectivity and then sends a
 * SearchResourcesRequest with the session token and the query. ResourcesSearchSubscriber passes a
 * successful result to the view's showResults. A reconnect does not repeat a search.
 */
package talvonix.android.fragments.resources;

import talvonix.android.api.models.ResourcesSearchResult;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.login2.LoginPresenter;
import talvonix.android.task.SearchResourcesRequest;

public class ResourcesPresenter extends LoginPresenter {

  private ResourcesView view;

  public ResourcesPresenter(final ResourcesView view) {
    super(view);
    this.view = view;
  }


  public void search(final String query) {
    // When there is no connection, nothing is requested and the view keeps its current results.
    if (checkConnectivity(getView().getContext())) {
      subscribeAndTrack(new SearchResourcesRequest(getToken(), query),
          new ResourcesSearchSubscriber());
    }
  }

  @Override public void onReconnected() {
  }

  private class ResourcesSearchSubscriber
      extends ConnectivityPresenter.ResponseSubscriber<ResourcesSearchResult> {
    @Override
    protected void onSuccess(final ResourcesSearchResult value) {
      super.onSuccess(value);
      // Runs after the base subscriber's own success handling.
      view.showResults(value);
    }
  }

}
