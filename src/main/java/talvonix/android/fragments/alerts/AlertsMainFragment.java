/*
 * Shows news items for the active user and their default student, with a message in place of the
 * list when there are none. The presenter is created in onCreate, and each onResume asks it to
 * load news, which it returns through showNews. Tapping an item opens its URL as external content.
 * When the fragment is destroyed, the presenter's tracked work is disposed.
 */
package talvonix.android.fragments.alerts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import talvonix.android.R;
import talvonix.android.adapters.NewsAdapter;
import talvonix.android.api.models.ApiNews;
import talvonix.android.fragments.ConnectivityPresenter;
import talvonix.android.fragments.user.menu.OptionMenuFragment;
import talvonix.android.models.ContentType;

public class AlertsMainFragment extends OptionMenuFragment implements NewsAdapter.OnNewsClickListener, AlertsView {
    @BindView(R.id.news_list)
    RecyclerView newsRv;
    @BindView(R.id.no_alerts_message)
    TextView noAlerts;

    private NewsAdapter newsAdapter;
    private AlertsPresenter presenter;

    //**************************HELPERS******************************//
    private void setupRecyclerView() {
        newsRv.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        newsRv.setLayoutManager(linearLayoutManager);

        // The fragment itself receives item clicks through onNewsClicked.
        newsAdapter = new NewsAdapter(getContext());
        newsAdapter.setListener(this);
        newsRv.setAdapter(newsAdapter);
    }


    /**
     * Exactly one of the list and the no-alerts message is visible at a time.
     */
    private void setNewsListVisibility(boolean shouldShowNoAlertsMessage) {
        newsRv.setVisibility(shouldShowNoAlertsMessage ? View.GONE : View.VISIBLE);
        noAlerts.setVisibility(shouldShowNoAlertsMessage ? View.VISIBLE : View.GONE);
    }
    //**************************HELPERS END******************************//
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alerts_main_fragment_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AlertsPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationBarHidden(false);
        setBackEnabled(false);
        setupRecyclerView();
    }

    //************************VIEW IMPLEMENTATION***********************//
    @Override
    public void onNewsClicked(String url, ContentType contentType) {
        // Only the URL and content type are passed; the two extra arguments are null.
        openExternalContent(url, contentType, null, null);
    }

    @Override
    public void showNews(List<ApiNews> news) {
        // An empty list hides the RecyclerView and shows the message; the adapter still receives
        // the empty list.
        setNewsListVisibility(news.isEmpty());
        newsAdapter.setNews(news);
    }
    //************************VIEW IMPLEMENTATION END***********************//

    @Override
    protected ConnectivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        // Tracked subscriptions are disposed before super.onDestroy, so no callback reaches the
        // view afterwards.
        presenter.disposeAll();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // News is reloaded on every resume, so returning to this screen fetches fresh items.
        presenter.loadNews();
    }
}
