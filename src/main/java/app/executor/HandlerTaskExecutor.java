/*
 * Runs each task through an Android Handler when one is set, posting it to run later on that
 * handler's looper thread. Otherwise it runs the task at once on the caller's thread. Both entry
 * points make this same choice on every call.
 */
package app.executor;

import android.os.Handler;

import java.util.concurrent.Future;

import scheduling.TaskExecutor;

public class HandlerTaskExecutor extends TaskExecutor {
    public Handler handler;

    public HandlerTaskExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        if (this.handler == null) {
            runnable.run();
        } else {
            this.handler.post(runnable);
        }
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // submit never yields a Future. With no handler, the runnable runs inline.
        if (this.handler == null) {
            runnable.run();
        } else {
            this.handler.post(runnable);
        }
        return null;
    }
}
