package talvonix.android.util.targets;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.f.a.ac;
import com.f.a.t;

import java.util.HashSet;
import java.util.Set;

public abstract class TargetRegistry <C> {

    /**
     * Keeps each registered target reachable until its own a callback removes it; b leaves it in
     * the set.
     */
    private final Set<ac> targets = new HashSet<>();

    protected abstract RegisteredTarget createTarget(C context);

    public ac register(C context) {
        RegisteredTarget target = createTarget(context);
        targets.add(target);
        return target;
    }

    public abstract class RegisteredTarget implements ac {

        @Override
        public void a(Bitmap bitmap, t.d_2 source) {
            targets.remove(this);

        }

        @Override
        public void a(Drawable drawable) {
            targets.remove(this);
        }

        @Override
        public void b(Drawable drawable) {

        }
    }

}
