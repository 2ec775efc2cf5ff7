/*
 * Wraps an AnimatedImageDrawable as a Resource; get returns the same drawable every time, so all
 * callers share one animation object.
 */
package resource;

import android.graphics.drawable.AnimatedImageDrawable;

public final class AnimatedDrawableResource implements engine.Resource {
    private final AnimatedImageDrawable drawable;
    public final int kind;

    public AnimatedDrawableResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public AnimatedImageDrawable get() {
        return drawable;
    }
}
