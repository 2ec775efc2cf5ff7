/*
 * Sets the position to 0 and returns the same buffer; the limit is unchanged, and a mark above 0
 * is discarded.
 */
package imageutil;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    private ByteBufferUtil() {
    }

    public static ByteBuffer rewind(ByteBuffer buffer) {
        return (ByteBuffer) buffer.position(0);
    }
}
