/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.events.Event;

public class DataCollectionHelper {
    public static void a(DataCollectionHelper helper, Event event) {
    }
}
