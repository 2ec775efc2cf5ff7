/*
 * encode reports whether writing succeeded; getEncodeStrategy reports which EncodeStrategy the
 * encoder uses for the given options.
 */
package imageload;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

// Writes a resource to a file.
public interface ResourceEncoder {
    boolean encode(Object resource, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
