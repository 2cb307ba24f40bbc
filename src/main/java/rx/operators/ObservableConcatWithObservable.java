/*
 * Mirrors the upstream items to the downstream observer and, if the upstream completes without any
 * item, subscribes the same observer to the other source in its place. subscribeActual first hands
 * the downstream a shared CompositeDisposable and then subscribes ConcatWithObserver to the
 * source. That one observer serves both the source and the other source, and its empty flag is the
 * state that decides between switching and completing.
 */
package rx.operators;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to another source when the current Observable completes without emitting any item.
 *
 * @param <T> the value type
 */
public final class ObservableConcatWithObservable<T> extends ObservableUpstream<T, T> {

    public final ObservableSource<? extends T> other;

    /**
     * Constructor to build a new Observable
     * @param source {@link ObservableSource} source
     * @param other {@link ObservableSource} to switch to if the source completes empty
     */
    public ObservableConcatWithObservable(ObservableSource<T> source, ObservableSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ConcatWithObserver<T> parent = new ConcatWithObserver<>(observer, other);
        // The composite reaches the downstream before any subscription starts, so disposing it
        // also cancels the source and, later, the other source, because onSubscribe adds each of
        // their disposables to it.
        observer.onSubscribe(parent.upstreamDisposable);
        source.subscribe(parent);
    }

    public static final class ConcatWithObserver<T> implements Observer<T>{
        public final Observer<? super T> downstream;

        public boolean empty;

        public final ObservableSource<? extends T> other;

        public final CompositeDisposable upstreamDisposable;

        public ConcatWithObserver(Observer<? super T> downstream, ObservableSource<? extends T> other) {
            this.downstream = downstream;
            this.other = other;
            this.empty = true;
            this.upstreamDisposable = new CompositeDisposable();
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            upstreamDisposable.add(upstream);
        }

        @Override
        public void onNext(T element) {
            if (empty) empty = false;
            downstream.onNext(element);
        }

        @Override
        public void onComplete() {
            if (empty) {
                // Cleared before switching so that when the other source completes, even with no
                // items, the next onComplete goes downstream instead of subscribing again.
                empty = false;
                other.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
