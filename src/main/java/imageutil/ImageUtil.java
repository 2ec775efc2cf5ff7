/*
 * Size from getAllocationByteCount, which for a reused bitmap can exceed width × height × bytes
 * per pixel.
 */
package imageutil;

import android.graphics.Bitmap;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
