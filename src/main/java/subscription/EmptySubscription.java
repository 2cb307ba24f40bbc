/*
 * Stateless singleton subscription with nothing to deliver: requests are only validated, cancel
 * and clear do nothing, it always reports empty and polls null, and offering values is
 * unsupported.
 */
package subscription;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public enum EmptySubscription implements QueueSubscription<Object>
{

    INSTANCE;

    EmptySubscription()
    {

    }

    @Override
    public void request(long n)
    {
        SubscriptionHelper.validate(n);
    }

    @Override
    public boolean offer(Object value)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void cancel()
    {

    }

    @Override
    public void clear()
    {

    }

    @Override
    public int requestFusion(int mode)
    {
        // Grants only the async bit of the requested mode, so a sync-only request yields NONE,
        // which is 0.
        return mode & ASYNC;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public Object poll()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return "EmptySubscription";
    }
}
