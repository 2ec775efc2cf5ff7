// Stand-in for the image-loading library's buffered input stream (the library isn't usable here). It reads the
// wrapped stream through the buffer buf; after mark(), reset() goes back as long as fewer than marklimit bytes had
// been read past the mark when the buffer last had to be refilled.
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class RecyclableBufferedInputStream extends InputStream {
    private final InputStream in;
    public byte[] buf;
    public int marklimit;
    private int count;
    private int pos;
    private int markPos = -1;

    public RecyclableBufferedInputStream(InputStream in, int bufferSize) {
        this.in = in;
        this.buf = new byte[bufferSize];
    }

    // Reads more of the wrapped stream into the buffer, keeping the bytes from a still valid mark on.
    private int fill() throws IOException {
        if (markPos < 0 || pos - markPos >= marklimit) {
            markPos = -1;
            pos = 0;
            count = 0;
        } else if (markPos > 0) {
            System.arraycopy(buf, markPos, buf, 0, count - markPos);
            count -= markPos;
            pos -= markPos;
            markPos = 0;
        } else if (count == buf.length) {
            buf = Arrays.copyOf(buf, Math.min(buf.length * 2, marklimit));
        }
        int read = in.read(buf, count, buf.length - count);
        if (read > 0) {
            count += read;
        }
        return read;
    }

    @Override
    public synchronized int read() throws IOException {
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        return buf[pos++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (pos >= count && fill() <= 0) {
            return -1;
        }
        int read = Math.min(length, count - pos);
        System.arraycopy(buf, pos, buffer, offset, read);
        pos += read;
        return read;
    }

    @Override
    public synchronized int available() throws IOException {
        return count - pos + in.available();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        marklimit = readLimit;
        markPos = pos;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPos < 0) {
            // Glide throws its own InvalidMarkException here, an IOException subclass.
            throw new IOException("Mark has been invalidated");
        }
        pos = markPos;
    }

    @Override
    public void close() throws IOException {
        // Only closes the wrapped stream; Glide also returns buf to its array pool and makes later
        // reads throw.
        in.close();
    }
}
