/*
 * Connects a NewsAdapter row holder to the six views of its layout: thumbnail, heading, message,
 * date, open-link button and container. Each lookup requires the id to exist with the expected
 * view type. unbind clears all six fields and can run only once.
 */
package talvonix.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import talvonix.android.R;

public class NewsAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.NewsViewHolder target;

  /**
   * findRequiredViewAsType throws if a view is missing or of another type, so a layout lacking any
   * of these ids fails while the holder is being built.
   */
  public NewsAdapter$NewsViewHolder_ViewBinding(NewsAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail_news, "field 'thumbnail'", ImageView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading_news, "field 'heading'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message_news, "field 'message'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_news, "field 'date'", TextView.class);
    target.openLink = Utils.findRequiredViewAsType(source, R.id.open_link_news, "field 'openLink'", ImageButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.news_container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.NewsViewHolder target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are dropped; no listeners were attached by this binding.
    target.thumbnail = null;
    target.heading = null;
    target.message = null;
    target.date = null;
    target.openLink = null;
    target.container = null;
  }
}
