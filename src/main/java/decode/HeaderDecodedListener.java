package decode;

import android.graphics.ImageDecoder;

// Asks the decoder for the requested size once the image's header has been read.
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int width;
    public final int height;
    public final imageload.Options options;

    public HeaderDecodedListener(int width, int height, imageload.Options options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setTargetSize(width, height);
    }
}
