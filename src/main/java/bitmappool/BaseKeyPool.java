/*
 * Recycles keys through a bounded queue: get() polls one, or calls create() when the queue is
 * empty. offer() keeps a returned key only while fewer than 20 are queued, so the 21st is dropped.
 * ArrayDeque has no locking of its own.
 */
package bitmappool;

import java.util.ArrayDeque;
import java.util.Queue;

// Reuses lookup keys: get() hands out a key offered back earlier, or a new one.
public abstract class BaseKeyPool {
    private static final int MAX_SIZE = 20;
    private final Queue<Poolable> keyPool = new ArrayDeque<>(MAX_SIZE);

    protected abstract Poolable create();

    public Poolable get() {
        Poolable key = keyPool.poll();
        return key == null ? create() : key;
    }

    public void offer(Poolable key) {
        if (keyPool.size() < MAX_SIZE) {
            keyPool.offer(key);
        }
    }
}
