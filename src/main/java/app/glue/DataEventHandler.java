package app.glue;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inappmessaging.internal.DataCollectionHelper;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * kind decides the type of target: DataCollectionHelper for 0, FirebaseMessaging.a_2 for any other
 * value.
 */
public final class DataEventHandler implements EventHandler {
    public final int kind;
    public final Object target;

    public DataEventHandler(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final void handle(Event event) {
        switch (this.kind) {
            case 0:
                DataCollectionHelper.a((DataCollectionHelper) this.target, event);
                return;
            default:
                FirebaseMessaging.a_2 listener = (FirebaseMessaging.a_2) this.target;
                // Sync starts only when b() returns true; otherwise the event is dropped.
                if (listener.b()) {
                    listener.this$0.startSyncIfNecessary();
                    return;
                }
                return;
        }
    }
}
