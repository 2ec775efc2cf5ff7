// Stand-in for an analytics library's task runner (the library isn't served here): runs each task on its own
// worker thread, off the caller's thread, in the order given.
package cn.thinkingdata.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
