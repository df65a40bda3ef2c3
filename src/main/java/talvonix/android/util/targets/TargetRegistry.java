/*
 * Keeps strong references to Picasso targets built by a subclass factory, because Picasso itself
 * holds targets only weakly and they could be collected during a load. Callers pass the Target
 * returned by register to Picasso. Each RegisteredTarget removes itself from the set when its
 * bitmap loads or fails, so a subclass that overrides those callbacks without calling super leaves
 * its target in the set.
 */
package talvonix.android.util.targets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public abstract class TargetRegistry <C> {

    /**
     * Keeps each registered target reachable until its load or failure callback removes it;
     * onPrepareLoad leaves it in the set.
     */
    private final Set<Target> targets = new HashSet<>();

    /**
     * Subclasses build the concrete target from the given context.
     */
    protected abstract RegisteredTarget createTarget(C context);

    public Target register(C context) {
        RegisteredTarget target = createTarget(context);
        targets.add(target);
        return target;
    }

    /**
     * The class is inner rather than static so that each target can reach its registry's set.
     */
    public abstract class RegisteredTarget implements Target {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom source) {
            targets.remove(this);

        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            targets.remove(this);
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    }

}
