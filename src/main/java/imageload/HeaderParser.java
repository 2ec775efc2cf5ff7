/*
 * Two entry points for the same orientation read, one per kind of source; both may consume input,
 * so the caller restores the position afterwards.
 */
package imageload;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

// Reads the orientation from an image's header.
public interface HeaderParser {
    int getOrientationFromBuffer(ByteBuffer buffer, bitmappool.ArrayPool arrayPool) throws IOException;

    int getOrientationFromStream(InputStream stream, bitmappool.ArrayPool arrayPool) throws IOException;
}
