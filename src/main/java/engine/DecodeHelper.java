/*
 * Holds the disk cache strategy that SourceGenerator callbacks consult when data arrives.
 */
package engine;

public final class DecodeHelper {
    public DiskCacheStrategy diskCacheStrategy;
}
