package resource;

import android.graphics.Bitmap;

// Called by a decoder while it decodes a stream.
public interface DecodeCallbacks {
    void clearPool();

    void onResourceLoaded(Bitmap bitmap, bitmappool.BitmapPool bitmapPool);
}
