/*
 * Decoder hooks: one adjusts the stream's mark limit, the other receives the decoded bitmap and
 * its pool.
 */
package resource;

import android.graphics.Bitmap;

// Called by a decoder while it decodes a stream.
public interface DecodeCallbacks {
    void fixMarkLimit();

    void onResourceLoaded(Bitmap bitmap, bitmappool.BitmapPool bitmapPool);
}
