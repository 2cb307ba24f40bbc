/*
 * Routes a consumer's demand to a sequence of CancellableProgress sources. It keeps the
 * outstanding demand and subtracts what onProduced reports. When setSubscription installs a new
 * source, it cancels the old one and requests the remaining demand from the new one. The inherited
 * counter serializes the work: the caller that raises it from 0 updates the fields directly, while
 * others queue deltas in the atomic fields and bump the counter, and drainLoop folds those deltas
 * in until no missed work remains.
 */
package subscription;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import app.progress.CancellableProgress;
import app.ui.StyleableIds;

public class SubscriptionArbiter extends AtomicInteger implements CancellableProgress {

    public final AtomicReference<CancellableProgress> nextSubscription;
    public final AtomicLong requestedAmount;
    public final AtomicLong producedAmount;
    public CancellableProgress subscription;
    /**
     * Outstanding demand. Long.MAX_VALUE means unbounded and is never decreased.
     */
    public long requested;
    public volatile boolean cancelled;
    /**
     * Set only by the direct path in request, once demand reaches Long.MAX_VALUE. After that,
     * request and onProduced return at once.
     */
    public boolean unbounded;

    public SubscriptionArbiter() {
        nextSubscription = new AtomicReference<>();
        requestedAmount = new AtomicLong();
        producedAmount = new AtomicLong();
    }
    /**
     * Only the caller that raises the counter from 0 runs the loop; other callers just leave a
     * missed-work count.
     */
    final void drain() {
        if (getAndIncrement() != 0) {
            return;
        }

        drainLoop();
    }
    @Override
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            drain();
        }
    }

    final void drainLoop() {
        int missed = 1;

        AtomicReference<CancellableProgress> next = nextSubscription;
        AtomicLong requested = requestedAmount;
        AtomicLong produced = producedAmount;

        // The request amount is accumulated here and sent only after the counter drops back to 0,
        // outside the serialized section.
        long requestAmount = 0L;
        CancellableProgress requestTarget = null;

        for (; ; ) {

            CancellableProgress nextSubscriptionRaw = next.get();
            CancellableProgress nextSubscription = (nextSubscriptionRaw != null) ? next.getAndSet(null) : null;

            long requestedRaw = requested.get();
            long requestedOriginal = requestedRaw != 0L ? requested.getAndSet(0L) : 0L;

            long producedRaw = produced.get();
            long producedOriginal = producedRaw != 0L ? produced.getAndSet(0L) : 0L;

            CancellableProgress current = subscription;

            if (cancelled) {
                if (current != null) {
                    current.cancel();
                    subscription = null;
                }
                if (nextSubscription != null) {
                    nextSubscription.cancel();
                }
            } else {
                // Example: requested 5, a queued request of 3 and a queued produced count of 6
                // give 2. A produced count of 9 would give -1, which is reported and clamped to 0.
                long r = this.requested;
                if (r != Long.MAX_VALUE)
                {
                    r = StyleableIds.saturatedAdd(r, requestedOriginal);

                    if (r != Long.MAX_VALUE)
                    {
                        r = r - producedOriginal;
                        if (r < 0L)
                        {
                            SubscriptionHelper.reportMoreProduced(r);
                            r = 0;
                        }
                    }
                    this.requested = r;
                }

                // A new source replaces and cancels the current one and receives all remaining
                // demand. Without a new source, only newly queued demand goes to the current
                // source.
                if (nextSubscription != null) {
                    if (current != null) {
                        current.cancel();
                    }
                    subscription = nextSubscription;
                    if (r != 0L) {
                        requestAmount = StyleableIds.saturatedAdd(requestAmount, r);
                        requestTarget = nextSubscription;
                    }
                } else {
                    if (current != null && requestedOriginal != 0L) {
                        requestAmount = StyleableIds.saturatedAdd(requestAmount, requestedOriginal);
                        requestTarget = current;
                    }
                }
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                if (requestAmount != 0L) {
                    requestTarget.request(requestAmount);
                }
                return;
            }
        }
    }
    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            if (unbounded) {
                return;
            }
            if (get() == 0 && compareAndSet(0, 1)) {
                long r = requested;

                if (r != Long.MAX_VALUE)
                {
                    r = StyleableIds.saturatedAdd(r, n);
                    requested = r;
                    if (r == Long.MAX_VALUE)
                    {
                        unbounded = true;
                    }
                }

                CancellableProgress current = subscription;
                if (decrementAndGet() != 0) {
                    drainLoop();
                }
                if (current != null) {
                    current.request(n);
                }
                return;
            }

            StyleableIds.addRequested(requestedAmount, n);
            drain();
        }
    }

    /**
     * Subtracts delivered items from demand, either directly or by queuing them in producedAmount.
     * For example, requested 4 and n 6 reports -2 and sets demand to 0.
     */
    public final void onProduced(long n) {
        if (unbounded) {
            return;
        }
        if (get() == 0 && compareAndSet(0, 1)) {
            long r = requested;

            if (r != Long.MAX_VALUE)
            {
                long u = r - n;
                if (u < 0)
                {
                    SubscriptionHelper.reportMoreProduced(u);
                    u = 0;
                }
                requested = u;
            }

            if (decrementAndGet() == 0) {
                return;
            }

            drainLoop();
            return;
        }

        StyleableIds
                .addRequested(producedAmount, n);

        drain();
    }
    /**
     * A cancelled arbiter cancels s at once. Otherwise s replaces and cancels the current source
     * and is asked for the demand read before draining; under contention it becomes the pending
     * source instead.
     */
    public final void setSubscription(CancellableProgress s) {
        if (cancelled) {
            s.cancel();
            return;
        }

        Objects.requireNonNull(s, "s is null");

        if (get() == 0 && compareAndSet(0, 1)) {
            CancellableProgress current = subscription;

            if (current != null) {
                current.cancel();
            }

            subscription = s;

            long r = requested;

            if (decrementAndGet() != 0) {
                drainLoop();
            }

            if (r != 0L) {
                s.request(r);
            }

            return;
        }

        // A pending source displaced by a newer one is cancelled, so only the latest pending
        // source is installed.
        CancellableProgress next = nextSubscription.getAndSet(s);

        if (next != null) {
            next.cancel();
        }
        drain();
    }
}
