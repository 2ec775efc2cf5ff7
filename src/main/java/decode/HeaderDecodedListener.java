/*
 * ImageDecoder calls onHeaderDecoded after it has read the image header and before it decodes
 * pixels. setTargetSize then makes the output exactly width by height. ImageDecoder rejects a
 * width or height of zero or less with IllegalArgumentException.
 */
package decode;

import android.graphics.ImageDecoder;

// Asks the decoder for the requested size once the image's header has been read; the options change nothing here.
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;

    public HeaderDecodedListener(int width, int height, imageload.Options options) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setTargetSize(width, height);
    }
}
