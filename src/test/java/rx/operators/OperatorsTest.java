/*
 * Checks the RxJava 2 operators ObservableMap, ObservableConcatWithObservable and
 * ObservableScalarFlatMap, and ScalarDisposable, by subscribing TestObservers and asserting on
 * what they receive. The cases cover normal items, empty and failing sources, and a mapper that
 * throws or returns null. They also cover a source that is also a Callable, and the fused path
 * where the value is polled rather than pushed.
 */
package rx.operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.Test;

public class OperatorsTest {

    @Test
    public void mapMapsItemsAndStopsOnMapperError() {
        // Each item is multiplied by ten and the stream completes.
        new ObservableMap<Integer, Integer>(Observable.just(1, 2, 3), x -> x * 10).test().assertResult(10, 20, 30);

        PublishSubject<Integer> source = PublishSubject.create();
        // The mapper throws a checked IOException on 2.
        TestObserver<Integer> observer = new ObservableMap<Integer, Integer>(source, x -> {
            if (x == 2) throw new IOException("bad item");
            return x;
        }).test();
        source.onNext(1);
        source.onNext(2);
        // the failed mapper disposes the upstream, so later items never arrive
        assertFalse(source.hasObservers());
        // Only 1 gets through before the error ends the stream.
        observer.assertValues(1).assertError(IOException.class);
    }

    @Test
    public void concatWithSwitchesOnlyWhenTheFirstSourceCompletesEmpty() {
        // An empty first source hands over to the second, so 7 and 8 arrive.
        new ObservableConcatWithObservable<>(Observable.<Integer>empty(), Observable.just(7, 8)).test().assertResult(7, 8);
        // A first source that emits anything ends the stream when it completes; the second is not
        // used.
        new ObservableConcatWithObservable<>(Observable.just(1), Observable.just(7, 8)).test().assertResult(1);
        new ObservableConcatWithObservable<>(Observable.<Integer>empty(), Observable.<Integer>empty()).test().assertResult();
        // An error in the first source is passed on without switching to the second.
        new ObservableConcatWithObservable<>(Observable.<Integer>error(new IOException()), Observable.just(7))
                .test().assertNoValues().assertError(IOException.class);
    }

    /** Its subscribe fails, so only a direct read of the value passes. */
    static final class CallableSource implements ObservableSource<Integer>, Callable<Integer> {
        @Override
        public void subscribe(Observer<? super Integer> observer) {
            // Throwing here makes any subscribe attempt fail the test.
            throw new AssertionError("a Callable source is read, not subscribed");
        }

        @Override
        public Integer call() {
            return 6;
        }
    }

    @Test
    public void scalarFlatMapReadsCallableSourcesAndSubscribesPlainOnes() {
        // The mapper returns the Callable source, whose value 6 is read directly; a subscribe
        // would have thrown.
        new ObservableScalarFlatMap<Integer, Integer>(5, x -> new CallableSource()).test().assertResult(6);
        // A plain source is subscribed: range(5, 3) gives 5, 6, 7.
        new ObservableScalarFlatMap<Integer, Integer>(5, x -> Observable.range(x, 3)).test().assertResult(5, 6, 7);
        new ObservableScalarFlatMap<Integer, Integer>(5, x -> Observable.empty()).test().assertResult();
        // A null returned by the mapper ends in a NullPointerException.
        new ObservableScalarFlatMap<Integer, Integer>(5, x -> null).test().assertError(NullPointerException.class);
    }

    @Test
    public void scalarDisposableDeliversOnceAndHonoursDisposeAndFusion() throws Exception {
        TestObserver<Integer> observer = new TestObserver<>();
        ScalarDisposable<Integer> once = new ScalarDisposable<>(observer, 9);
        observer.onSubscribe(once);
        // A second run delivers nothing more, so 9 arrives once, followed by completion.
        once.run();
        once.run();
        observer.assertResult(9);

        TestObserver<Integer> disposedObserver = new TestObserver<>();
        ScalarDisposable<Integer> disposed = new ScalarDisposable<>(disposedObserver, 9);
        disposedObserver.onSubscribe(disposed);
        disposed.dispose();
        // After dispose, run delivers nothing, and the observer sees no value, error or
        // completion.
        disposed.run();
        assertTrue(disposed.isDisposed());
        disposedObserver.assertEmpty();

        TestObserver<Integer> fusedObserver = new TestObserver<>();
        ScalarDisposable<Integer> fused = new ScalarDisposable<>(fusedObserver, 9);
        // Asking for any fusion mode gets synchronous fusion.
        assertEquals(QueueDisposable.SYNC, fused.requestFusion(QueueDisposable.ANY));
        // In fused mode run pushes nothing; the observer has to poll.
        fused.run();
        fusedObserver.assertNoValues();
        // The value is polled once, after which poll returns null.
        assertEquals(Integer.valueOf(9), fused.poll());
        assertNull(fused.poll());
    }
}
