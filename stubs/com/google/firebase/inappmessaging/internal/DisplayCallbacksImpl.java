/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;

public class DisplayCallbacksImpl {
    public static void b(Throwable throwable) {
    }

    public static void f(DisplayCallbacksImpl callbacks, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason) {
    }

    public static void k() {
    }
}
