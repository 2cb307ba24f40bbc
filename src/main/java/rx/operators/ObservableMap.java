/*
 * Applies a mapper to every upstream item and passes the result on, taking part in RxJava operator
 * fusion. When fused, the downstream pulls items through poll, which maps each one taken from the
 * upstream queue; otherwise onNext maps and forwards it. A mapper exception or a null result ends
 * the stream with an error.
 */
package rx.operators;

import java.util.Objects;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.observers.BasicFuseableObserver;

/**
 * Maps the upstream items to downstream items via a function/method.
 *
 * @param <T> the upstream value type
 * @param <U> the result value type of the mapper function
 */
public final class ObservableMap<T, U> extends ObservableUpstream<T, U> {

    public final Function<? super T, ? extends U> mapper;

    public ObservableMap(ObservableSource<T> source, Function<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super U> observer) {
        source.subscribe(new MapObserver<>(observer, mapper));
    }

    public static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
        public final Function<? super T, ? extends U> mapper;

        public MapObserver(Observer<? super U> downstream, Function<? super T, ? extends U> mapper) {
            super(downstream);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            // In fused mode the item already sits in the upstream queue; the null onNext only
            // signals the downstream to call poll, where the mapping happens.
            if (sourceMode != NONE) {
                downstream.onNext(null);
                return;
            }

            U v;
            try {
                v = mapper.apply(value);
                Objects.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // The upstream is disposed before the error is reported so it sends nothing
                // further; throwIfFatal rethrows fatal errors such as VirtualMachineError instead
                // of delivering them.
                upstream.dispose();
                onError(e);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public int requestFusion(int mode) {
            // Refuses fusion when the caller asks across a thread boundary, so the mapper keeps
            // running on the upstream side; otherwise the request is passed upstream.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            T v = qd.poll();
            // A null from the queue means it is empty and is returned without calling the mapper.
            return v != null ? Objects.requireNonNull(mapper.apply(v), "The mapper function returned a null value.") : null;
        }
    }
}
