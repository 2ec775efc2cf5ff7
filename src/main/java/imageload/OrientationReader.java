/*
 * Lets a caller read orientation without knowing whether its source is a buffer or a stream.
 */
package imageload;

import java.io.IOException;

// Reads an image's orientation from a source it holds, with the parser given.
public interface OrientationReader {
    int decodeFrom(HeaderParser parser) throws IOException;
}
