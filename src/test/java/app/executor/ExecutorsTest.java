/*
 * Checks that both task executors, when built with null, run a task inline and answer null from
 * submit, and that a real pool runs the task behind the Future it returns.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ExecutorsTest {

    @Test
    public void bothExecutorsRunInlineWithoutAHandlerOrPool() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        Runnable task = runs::incrementAndGet;
        new HandlerTaskExecutor(null).execute(task);
        assertNull(new HandlerTaskExecutor(null).submit(task));
        new PoolTaskExecutor(null).execute(task);
        assertNull(new PoolTaskExecutor(null).submit(task));
        // Two execute calls and two submit calls, each running the task once on this thread.
        assertEquals(4, runs.get());

        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            // get() waits for the pool thread, so the count checked below is final; without it the
            // assertion could race the pool.
            new PoolTaskExecutor(pool).submit(task).get();
        } finally {
            pool.shutdown();
        }
        assertEquals(5, runs.get());
    }
}
