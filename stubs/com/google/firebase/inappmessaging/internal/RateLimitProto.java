/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

public class RateLimitProto {
    public static final class RateLimit {
    }

    public static final class Counter {
    }
}
