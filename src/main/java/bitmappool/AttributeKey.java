/*
 * Lookup key for pooled bitmaps that compares and hashes by width, height and config only,
 * ignoring which KeyPool made it. offer() hands it back to that pool for reuse, so a caller that
 * keeps it afterwards may share it with the next taker.
 */
package bitmappool;

import android.graphics.Bitmap;

import java.util.Objects;

// Identifies a bitmap by its width, height and config.
public final class AttributeKey implements Poolable {
    private final KeyPool pool;
    /**
     * Mutable so a pooled key can be refilled; changing these while the key sits in a hash map
     * leaves it in a bucket that no longer matches its hash.
     */
    public int width;
    public int height;
    public Bitmap.Config config;

    public AttributeKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public void offer() {
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AttributeKey)) {
            return false;
        }
        AttributeKey other = (AttributeKey) o;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, config);
    }

    @Override
    public String toString() {
        return app.util.ResourceHelper.describeBitmap(width, height, config);
    }
}
