/*
 * Per-key lock record reused through WriteLockPool; the count is a plain field with no locking of
 * its own.
 */
package cachelock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// Guards writes to one disk-cache key; interestedThreads counts the threads holding or waiting for it.
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
