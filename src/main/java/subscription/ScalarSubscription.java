/*
 * Hands one fixed value to one subscriber and tracks progress in the inherited integer: 0 before
 * delivery, 1 after the value is emitted, polled or cleared, and 2 after cancel. A valid request
 * emits the value and then completes; in sync fusion the consumer polls the value instead.
 */
package subscription;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;

public final class ScalarSubscription<T> extends AtomicInteger
        implements QueueSubscription<T>
{
    public final Subscriber<? super T> subscriber;

    public final T value;

    public ScalarSubscription(Subscriber<? super T> subscriber, T value)
    {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void cancel()
    {
        lazySet(2);
    }

    @Override
    public void clear()
    {
        lazySet(1);
    }

    @Override
    public void request(long n)
    {
        if (SubscriptionHelper.validate(n))
        {
            // Moving from 0 to 1 lets only the first request deliver, and no request delivers
            // after cancel (state 2) or after a poll.
            if (compareAndSet(0, 1))
            {
                Subscriber<? super T> subscriber = this.subscriber;
                subscriber.onNext(value);
                // A cancel made from inside onNext suppresses onComplete.
                if (get() != 2)
                {
                    subscriber.onComplete();
                }
            }
        }
    }

    @Override
    public boolean isEmpty()
    {
        // The subscription counts as empty as soon as the state leaves 0.
        return get() != 0;
    }

    @Override
    public boolean offer(T value)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(T v1, T v2)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public T poll()
    {
        if (get() == 0)
        {
            lazySet(1);
            return value;
        }
        return null;
    }

    @Override
    public int requestFusion(int mode)
    {
        return mode & SYNC;
    }
}
