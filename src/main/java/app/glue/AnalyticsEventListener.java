package app.glue;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import p6.e_2;

public final class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public e_2<String> consumer;

    public AnalyticsEventListener(e_2<String> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onMessageTriggered(int i, Bundle bundle) {
        // Only trigger code 2 is forwarded, and the "events" string can be null when the bundle
        // lacks that key.
        if (i == 2) {
            consumer.c(bundle.getString("events"));
        }
    }
}
