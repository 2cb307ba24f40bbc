/*
 * Exercises three subscription helpers against RxJava TestSubscribers created with zero initial
 * demand, so nothing is delivered until the test calls request. ScalarSubscription already holds
 * its value, while SingleValueSubscription receives its value later through emit. Both are also
 * driven in fused mode through requestFusion and poll. SubscriptionArbiter is checked for passing
 * demand on to whichever CancellableProgress upstream is current, and the nested Upstream only
 * records what it receives.
 */
package subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

import app.progress.CancellableProgress;

public class SubscriptionsTest {

    @Test
    public void scalarSubscriptionDeliversOnceOnRequestAndHonoursCancelAndFusion() {
        TestSubscriber<Integer> subscriber = new TestSubscriber<>(0L);
        subscriber.onSubscribe(new ScalarSubscription<>(subscriber, 42));
        subscriber.assertNoValues();
        subscriber.request(1);
        // The second request must not emit again; assertResult demands exactly one 42 followed by
        // completion.
        subscriber.request(1);
        subscriber.assertResult(42);

        // a cancel inside onNext keeps onComplete back
        TestSubscriber<Integer> cancelling = new TestSubscriber<Integer>(0L) {
            @Override
            public void onNext(Integer value) {
                super.onNext(value);
                cancel();
            }
        };
        cancelling.onSubscribe(new ScalarSubscription<>(cancelling, 42));
        cancelling.request(1);
        cancelling.assertValues(42).assertNotComplete();

        ScalarSubscription<Integer> fused = new ScalarSubscription<>(new TestSubscriber<>(), 42);
        // A request for ASYNC alone is refused with NONE, but ANY is granted as SYNC. After that,
        // poll yields the value once and then null, which marks the end in sync fusion.
        assertEquals(QueueSubscription.NONE, fused.requestFusion(QueueSubscription.ASYNC));
        assertEquals(QueueSubscription.SYNC, fused.requestFusion(QueueSubscription.ANY));
        assertEquals(Integer.valueOf(42), fused.poll());
        assertNull(fused.poll());
    }

    @Test
    public void singleValueSubscriptionDeliversOnceWhateverComesFirst() {
        TestSubscriber<Integer> valueFirst = new TestSubscriber<>(0L);
        SingleValueSubscription<Integer> s1 = new SingleValueSubscription<>(valueFirst);
        valueFirst.onSubscribe(s1);
        // The value is emitted before any demand, so it is held until request(1). The later
        // emit(10) is dropped because one value has already been taken.
        s1.emit(9);
        valueFirst.assertNoValues();
        valueFirst.request(1);
        s1.emit(10);
        valueFirst.assertResult(9);

        TestSubscriber<Integer> requestFirst = new TestSubscriber<>(0L);
        SingleValueSubscription<Integer> s2 = new SingleValueSubscription<>(requestFirst);
        requestFirst.onSubscribe(s2);
        requestFirst.request(1);
        s2.emit(9);
        requestFirst.assertResult(9);

        TestSubscriber<Integer> cancelled = new TestSubscriber<>(0L);
        SingleValueSubscription<Integer> s3 = new SingleValueSubscription<>(cancelled);
        cancelled.onSubscribe(s3);
        // Cancelled before emit and request: assertEmpty requires that onSubscribe happened but
        // that no value, error or completion followed.
        s3.cancel();
        s3.emit(9);
        cancelled.request(1);
        cancelled.assertEmpty();

        SingleValueSubscription<Integer> fused = new SingleValueSubscription<>(new TestSubscriber<>());
        // ANY is answered with ASYNC rather than SYNC because the value may not exist yet; isEmpty
        // stays true until emit.
        assertEquals(QueueSubscription.ASYNC, fused.requestFusion(QueueSubscription.ANY));
        assertTrue(fused.isEmpty());
        fused.emit(9);
        assertFalse(fused.isEmpty());
        assertEquals(Integer.valueOf(9), fused.poll());
        assertNull(fused.poll());
    }

    /**
     * Sums every request and flags cancel, so the arbiter test can read exactly what was forwarded
     * to each upstream.
     */
    static final class Upstream implements CancellableProgress {
        long requested;
        boolean cancelled;

        @Override
        public void request(long n) {
            requested += n;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void arbiterCarriesOutstandingDemandOverToANewUpstream() {
        SubscriptionArbiter arbiter = new SubscriptionArbiter();
        // Demand asked for before any upstream is set is kept and handed in full to the first one.
        arbiter.request(5);
        Upstream first = new Upstream();
        arbiter.setSubscription(first);
        assertEquals(5, first.requested);

        // Two of the five are reported produced, so 5 - 2 = 3 is still owed. Replacing the
        // upstream cancels the old one and requests those 3 from the new one.
        arbiter.onProduced(2);
        Upstream second = new Upstream();
        arbiter.setSubscription(second);
        assertTrue(first.cancelled);
        assertEquals(3, second.requested);

        // Once an upstream is in place, new demand goes straight to it: 3 + 4 = 7.
        arbiter.request(4);
        assertEquals(7, second.requested);
        arbiter.cancel();
        assertTrue(second.cancelled);
    }
}
