/*
 * Contract through which the presenter delivers search results to the screen.
 */
package talvonix.android.fragments.resources;

import talvonix.android.api.models.ResourcesSearchResult;
import talvonix.android.fragments.login2.LoginView;

interface ResourcesView extends LoginView {
  void showResults(ResourcesSearchResult data);
}
