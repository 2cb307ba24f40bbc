/*
 * Marks a Reactive Streams subscription type and redeclares its cancel method.
 */
package app.progress;

public interface CancellableProgress extends org.reactivestreams.Subscription {
    void cancel();
}
