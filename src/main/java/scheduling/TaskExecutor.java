/*
 * Adds submit, which returns a Future, to Executor's fire-and-forget execute.
 */
package scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * An Executor that can also submit a task.
 */
public abstract class TaskExecutor implements Executor {
    public abstract Future<?> submit(Runnable runnable);
}
