/*
 * Shows news items as cards built from ApiNews: HTML title and paragraph, formatted date, a
 * background color parsed from the item, and a thumbnail loaded by Picasso. The list starts empty
 * and is replaced as a whole through setNews. Each holder keeps the ApiNews it last displayed, so
 * a tap on its container can report that item's URL and content type to the listener.
 */
package talvonix.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.R;
import talvonix.android.api.models.ApiNews;
import talvonix.android.logging.DateFormatter;
import talvonix.android.models.ContentType;

public class NewsAdapter extends RecyclerView.Adapter {

    public interface OnNewsClickListener {

        /**
         * Gets the tapped item's URL together with its content type.
         */
        void onNewsClicked(String url, ContentType contentType);
    }

    private OnNewsClickListener listener;
    /**
     * Starts empty so getItemCount works before setNews is called.
     */
    private List<ApiNews> news;
    /**
     * The inflater is created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public NewsAdapter(Context context) {
        news = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public NewsViewHolder createNewsHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_item_layout, parent, false);
        return new NewsViewHolder(view);
    }

    public void setNews(List<ApiNews> newsList) {
        // The new list is used as passed and all rows are redrawn.
        this.news = newsList;
        notifyDataSetChanged();
    }

    public void bindNews(NewsViewHolder holder, int position) {
        // The holder does the field work; this only picks the item for the position.
        holder.bindItem(news.get(position));
    }

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNews((NewsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsHolder(parent, viewType);
    }

    /**
     * Inner class so onClick can reach the adapter's listener.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.thumbnail_news) ImageView thumbnail;
        @BindView(R.id.heading_news) TextView heading;
        @BindView(R.id.message_news) TextView message;
        @BindView(R.id.date_news) TextView date;
        @BindView(R.id.open_link_news) ImageButton openLink;
        @BindView(R.id.news_container) ViewGroup container;

        /**
         * The item last bound to this holder, read by onClick.
         */
        private ApiNews news;

        NewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the container gets a click listener here.
            container.setOnClickListener(this);
        }

        private void bindItem(ApiNews news) {
            this.news = news;
            // Title and paragraph are rendered as HTML, so tags in them become styled text.
            heading.setText(Html.fromHtml(news.getTitle()));
            message.setText(Html.fromHtml(news.getParagraph()));
            date.setText(DateFormatter.formatDateTime(news.getDate()));

            // A result of 0 leaves the card without a color, as the layout has it, so a recycled
            // holder does not keep the color of the item it showed before.
            int color = DateFormatter.parseColor(news.getColor(), 187);
            if (color != 0) {
                container.setBackgroundColor(color);
            } else {
                container.setBackground(null);
            }

            // Picasso loads the icon in the background and shows the placeholder until it arrives;
            // loading into the same ImageView replaces any earlier request from a recycled holder.
            Picasso.with(thumbnail.getContext())
                    .load(news.getIcon())
                    .placeholder(R.mipmap.student_placeholder)
                    .into(thumbnail);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onNewsClicked(news.getUrl(), news.getContentType());
            }
        }
    }
}
