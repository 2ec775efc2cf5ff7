/*
 * With a base of 60_000, successive nextDelay calls return 60_000, 120_000 and 240_000, each
 * leaving the doubled value stored.
 */
package polling;

// The delay between polls, in milliseconds: it starts at baseDelay and doubles after each poll.
public final class Backoff {
    public final long baseDelay;
    /**
     * volatile so a write on one thread, such as a reset when polling stops, is seen by the
     * others.
     */
    public volatile long currentDelay;

    public Backoff(long baseDelay) {
        this.baseDelay = baseDelay;
        this.currentDelay = baseDelay;
    }

    // Called only from the poller's one executor thread.
    public long nextDelay() {
        long delay = currentDelay;
        currentDelay = delay * 2;
        return delay;
    }
}
