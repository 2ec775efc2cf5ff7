/*
 * A single-thread executor runs each poll; the next poll is scheduled only after pollTask returns,
 * so polls in one chain never overlap. The stopped flag ends the chain, and nextDelay always runs
 * on the executor thread, as Backoff requires.
 */
package polling;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs its poll task on its own thread, again and again with a growing delay, until stopped.
public final class Poller {
    public final Backoff backoff;
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final Runnable pollTask;
    public volatile boolean stopped;
    public volatile boolean running;

    public Poller(Backoff backoff, Runnable pollTask) {
        this.backoff = backoff;
        this.pollTask = pollTask;
    }

    public void schedule(long delay) {
        executor.schedule(() -> {
            // Checked before the poll, so a task that was already queued when stopped was set does
            // nothing.
            if (stopped) {
                return;
            }
            pollTask.run();
            // Checked again after the poll, so a stop that happens during it ends the chain
            // instead of queuing another delay.
            if (!stopped) {
                schedule(backoff.nextDelay());
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
