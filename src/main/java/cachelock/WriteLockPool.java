/*
 * Queue of idle WriteLock objects, handed to a new key instead of allocating a fresh one.
 */
package cachelock;

import java.util.ArrayDeque;
import java.util.Queue;

// Released write locks kept for reuse.
public final class WriteLockPool {
    public final int kind;
    public final Queue<WriteLock> pool = new ArrayDeque<>();

    public WriteLockPool(int kind) {
        this.kind = kind;
    }
}
