/*
 * Runs tasks synchronously, so any exception from a task propagates to the caller of execute.
 */
package installer;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class TaskRunner implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
