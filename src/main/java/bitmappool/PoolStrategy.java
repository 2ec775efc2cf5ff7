/*
 * Operations a bitmap pool delegates: storing, finding, evicting and describing bitmaps, and
 * reporting their sizes in bytes.
 */
package bitmappool;

import android.graphics.Bitmap;

// How a bitmap pool matches the bitmaps it keeps to the ones asked for.
public interface PoolStrategy {
    void putBitmap(Bitmap bitmap);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String getBitmapKey(int width, int height, Bitmap.Config config);

    String getBitmapDescription(Bitmap bitmap);

    int getByteCount(Bitmap bitmap);
}
