/*
 * Both read overloads delegate to the wrapped stream and rethrow failures unchanged. read(byte[])
 * reaches the three-argument override through FilterInputStream. skip and available pass straight
 * through without recording anything.
 */
package imageutil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Records the IOException of a failed read, so that a decoder that swallows it can still be failed.
public final class ExceptionPassthroughStream extends FilterInputStream {
    /**
     * Holds the last failure seen; it stays set after later successful reads and is overwritten by
     * the next failure.
     */
    public IOException exception;

    public ExceptionPassthroughStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return super.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
