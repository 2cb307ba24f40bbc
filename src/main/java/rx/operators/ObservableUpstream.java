/*
 * Keeps the one upstream source an operator wraps; subclasses still implement Observable's
 * subscribeActual, and the emitted type U may differ from the source's T.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base of the operators that wrap one upstream source (RxJava's own base class is package-private).
 */
public abstract class ObservableUpstream<T, U> extends Observable<U> {

    public final ObservableSource<T> source;

    public ObservableUpstream(ObservableSource<T> source) {
        this.source = source;
    }
}
