/*
 * Spinner adapter that labels each row with the curriculum name and shows the curriculum image as
 * a left drawable beside that label. The base adapter calls bindExtra on every bind. bindExtra
 * starts a Picasso load into the target that imageTarget.register returns for the row's
 * ViewHolder. Targets from createTarget keep that holder, so a loaded bitmap is set on the
 * holder's own text view.
 */
package talvonix.android.adapters.spinners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

import java.util.List;

import talvonix.android.R;
import talvonix.android.api.models.Curriculum;
import talvonix.android.logging.Logger;
import talvonix.android.util.targets.TargetRegistry;

public class CurriculumSpinnerAdapter extends SimpleSpinnerAdapter {

  /**
   * Each target built here captures one row's holder, so the bitmap callback knows which TextView
   * to decorate.
   */
  private final TargetRegistry<ViewHolder> imageTarget = new TargetRegistry<ViewHolder>() {
    @Override public TargetRegistry<ViewHolder>.RegisteredTarget createTarget(final ViewHolder holder) {
      return new TargetRegistry<ViewHolder>.RegisteredTarget() {
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
          super.onBitmapLoaded(bitmap, from);
          Drawable drawable = new BitmapDrawable(holder.context.getResources(), bitmap);
          // Only the left slot gets the image, sized to the bitmap's intrinsic bounds; the top,
          // right and bottom slots are set to null.
          holder.content.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // Only logs that a load is starting. The row keeps whatever compound drawable it already
        // had until onBitmapLoaded replaces it.
        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
          Logger.forClass(CurriculumSpinnerAdapter.class).error("onPrepareLoad");
        }
      };
    }
  };

  public CurriculumSpinnerAdapter(Context context, List<?> items, int layoutId) {
    super(context, items, layoutId);
  }

  @Override String getLabel(Object o) {
    return ((Curriculum) o).getName();
  }

  @Override protected void bindExtra(ViewHolder holder, Object o) {
    Curriculum c = (Curriculum) o;
    // Runs on every bind, including for recycled rows, so each bind starts a new image request for
    // the holder.
    Picasso.with(holder.context)
        .load(c.getImageUrl())
        .placeholder(R.mipmap.placeholder)
        .into(imageTarget.register(holder));
  }
}
