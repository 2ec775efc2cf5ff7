/*
 * Keeps the pool beside the bitmap, so whoever releases the resource knows where to return it; the
 * encode test checks that both are carried unchanged.
 */
package resource;

import android.graphics.Bitmap;

// A bitmap together with the pool it can be returned to.
public final class BitmapResource implements engine.Resource {
    private final Bitmap bitmap;
    public final bitmappool.BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, bitmappool.BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }
}
