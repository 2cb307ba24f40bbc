/*
 * Adapts an ExecutorService to the TaskExecutor base class. Work goes to the pool when one is set,
 * and otherwise runs synchronously on the calling thread.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import scheduling.TaskExecutor;

public class PoolTaskExecutor extends TaskExecutor {
    /**
     * Read on every call rather than captured, so setting it to null later switches both methods
     * to inline execution.
     */
    public ExecutorService executor;

    public PoolTaskExecutor(ExecutorService executorService) {
        executor = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        if (executor == null) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The inline path returns null instead of a Future, so callers must accept null.
        if (executor == null) {
            runnable.run();
            return null;
        }
        return executor.submit(runnable);
    }
}
