/*
 * Emits one value and then completes, either pushed by run or pulled once through synchronous
 * fusion. The AtomicInteger holds the state: 0 not started, 1 fused and ready to poll, 2 value
 * being emitted by run, 3 finished or disposed.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.internal.fuseable.QueueDisposable;

public final class ScalarDisposable<T> extends AtomicInteger implements QueueDisposable<T>, Runnable {

    public final Observer<? super T> downstream;
    public final T value;

    public ScalarDisposable(Observer<? super T> downstream, T value) {
        this.downstream = downstream;
        this.value = value;
    }

    @Override
    public void clear() {
        this.lazySet(3);
    }

    @Override
    public void dispose() {
        set(3);
    }

    @Override
    public boolean isDisposed() {
        return get() == 3;
    }

    @Override
    public int requestFusion(int mode) {
        if ((mode & SYNC) != 0) {
            this.lazySet(1);
            return SYNC;
        }
        return NONE;
    }

    @Override
    public boolean isEmpty() {
        return get() != 1;
    }

    @Override
    public boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public T poll() throws Exception {
        if (get() == 1) {
            lazySet(3);
            return value;
        }
        return null;
    }

    @Override
    public void run() {
        // The compare-and-set from 0 lets only one caller emit; after requestFusion has set 1, run
        // does nothing and the consumer gets the value from poll instead.
        if (get() == 0 && compareAndSet(0, 2)) {
            downstream.onNext(value);
            // If dispose ran during onNext the state is 3 and onComplete is skipped.
            if (get() == 2) {
                lazySet(3);
                downstream.onComplete();
            }
        }
    }
}
