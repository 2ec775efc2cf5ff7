/*
 * Accepts bitmaps handed back for reuse through its single put method.
 */
package bitmappool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void put(Bitmap bitmap);
}
