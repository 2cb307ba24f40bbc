/*
 * Bridges analytics connector callbacks into an RxJava Flowable, emitting the bundle's "events"
 * string for message id 2 and ignoring every other id.
 */
package app.glue;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import io.reactivex.FlowableEmitter;

public final class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public FlowableEmitter<String> consumer;

    public AnalyticsEventListener(FlowableEmitter<String> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onMessageTriggered(int id, Bundle bundle) {
        if (id == 2) {
            consumer.onNext(bundle.getString("events"));
        }
    }
}
