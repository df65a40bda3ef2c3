/*
 * Spinner adapter that labels each row with the topic name parsed as HTML and then turned into a
 * plain string. Tags are stripped, entities are decoded and any styling is dropped.
 */
package talvonix.android.adapters.spinners;

import android.content.Context;
import android.text.Html;

import java.util.List;

import talvonix.android.api.models.Topic;

public class TopicSpinnerAdapter extends SimpleSpinnerAdapter {

  public TopicSpinnerAdapter(Context context, List<?> items, int layoutId) {
    super(context, items, layoutId);
  }

  @Override String getLabel(Object o) {
    return String.valueOf(Html.fromHtml(((Topic) o).getName()));
  }
}
