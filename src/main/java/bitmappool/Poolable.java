/*
 * Implemented by objects that a pool hands out and later takes back for reuse.
 */
package bitmappool;

public interface Poolable {
    // Returns this object to the pool it came from.
    void offer();
}
