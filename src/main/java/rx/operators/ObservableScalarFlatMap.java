/*
 * Maps one fixed value to an ObservableSource at each subscription and relays that source to the
 * observer. When the mapped source is also a Callable, its single value is read directly and
 * emitted through ScalarDisposable instead of subscribing, and a null value completes without
 * items.
 */
package rx.operators;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ObservableScalarFlatMap<T, R> extends Observable<R> {

    public final T value;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public ObservableScalarFlatMap(T value, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        EmptyDisposable d = EmptyDisposable.INSTANCE;

        ObservableSource<? extends R> other;
        try {
            other = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null ObservableSource");
        } catch (Throwable e) {
            // The observer must get onSubscribe before any terminal event, so the empty disposable
            // is handed over first on every early exit.
            observer.onSubscribe(d);
            observer.onError(e);
            return;
        }

        if (other instanceof Callable) {
            R u;
            try {
                u = ((Callable<R>)other).call();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                observer.onSubscribe(d);
                observer.onError(e);
                return;
            }

            if (u == null) {
                observer.onSubscribe(d);
                observer.onComplete();
                return;
            }

            ScalarDisposable<R> sd = new ScalarDisposable<>(observer, u);
            observer.onSubscribe(sd);
            // run emits the value and completes, unless the observer disposed or requested fusion
            // during onSubscribe.
            sd.run();
        } else {
            other.subscribe(observer);
        }
    }
}
