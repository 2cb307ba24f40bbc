package app.glue;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inappmessaging.internal.DataCollectionHelper;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * kind decides the type of target: DataCollectionHelper for 0, FirebaseMessaging.AutoInit for any
 * other value.
 */
public final class DataEventHandler implements EventHandler {
    public final int kind;
    public final Object target;

    public DataEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handle(Event event) {
        switch (this.kind) {
            case 0:
                DataCollectionHelper.a((DataCollectionHelper) this.target, event);
                return;
            default:
                FirebaseMessaging.AutoInit autoInit = (FirebaseMessaging.AutoInit) this.target;
                // Sync starts only when auto-init is enabled; otherwise the event is dropped.
                if (autoInit.isEnabled()) {
                    autoInit.messaging.startSyncIfNecessary();
                    return;
                }
                return;
        }
    }
}
