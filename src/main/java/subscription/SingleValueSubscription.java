/*
 * Delivers at most one value to one subscriber when the value and the first request can arrive in
 * either order, possibly on different threads. emit and request race through compare-and-set on
 * the inherited state, and whichever comes second sends onNext and then onComplete, unless the
 * subscription was cancelled meanwhile. With async fusion, emit stores the value, marks it ready
 * and signals onNext, so the consumer takes the value through poll.
 */
package subscription;

import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

/**
 * States: 0 no request and no value, 1 value without request, 2 request without value,
 * 3 request and value delivered, 4 cancelled, 8 fused and waiting, 16 fused value ready,
 * 32 fused value consumed.
 */
public class SingleValueSubscription<T> extends BasicIntQueueSubscription<T>
{

    public final Subscriber<? super T> subscriber;
    public T value;

    public SingleValueSubscription(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void cancel()
    {
        set(4);
        value = null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    public final void emit(T value) {
        int state = get();

        // Loops because the swap from 0 to 1 fails if a request moved the state to 2 first;
        // re-reading 2 then delivers at once. Example: the state is 0, a request sets 2, this swap
        // fails, and the next pass sets 3 and emits.
        do {
            if (state == 8)
            {
                this.value = value;
                lazySet(16);

                Subscriber<? super T> subscriber = this.subscriber;
                subscriber.onNext(value);
                if (get() != 4) {
                    subscriber.onComplete();
                }

                return;
            }

            // Rejects every state except 0 and 2, since for example 3 & ~2 = 1 and 4 & ~2 = 4.
            // Emitting after delivery or after cancel therefore does nothing.
            if ((state & ~2) != 0) {
                return;
            }

            if (state == 2)
            {
                lazySet(3);

                Subscriber<? super T> subscriber = this.subscriber;
                subscriber.onNext(value);
                if (get() != 4) {
                    subscriber.onComplete();
                }

                return;
            }

            // The value is stored before the swap, so a request that then sees state 1 finds it.
            this.value = value;

            if (compareAndSet(0, 1)) {
                return;
            }

            state = get();
        } while (state != 4);
        this.value = null;
    }
    @Override
    public final void request(long n)
    {
        if (SubscriptionHelper.validate(n)) {
            for (; ; ) {
                int state = get();

                // Only states 0 and 1 pass; repeat requests and cancelled or fused states return
                // here.
                if ((state & ~1) != 0) {
                    return;
                }

                if (state == 1)
                {
                    if (compareAndSet(1, 3)) {
                        T v = value;
                        if (v != null) {
                            value = null;

                            Subscriber<? super T> subscriber = this.subscriber;
                            subscriber.onNext(v);
                            if (get() != 4) {
                                subscriber.onComplete();
                            }
                        }
                    }
                    return;
                }

                if (compareAndSet(0, 2)) {
                    return;
                }
            }
        }
    }
    @Override
    public final int requestFusion(int requestedMode) {
        if ((requestedMode & ASYNC) != 0) {
            lazySet(8);
            return ASYNC;
        }
        return NONE;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            lazySet(32);
            T v = value;
            value = null;
            return v;
        }
        return null;
    }

}
