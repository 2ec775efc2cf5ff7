package bitmappool;

// Hands out arrays of at least the given size, such as byte[] buffers.
public interface ArrayPool {
    <T> T get(Class<T> arrayClass, int size);
}
