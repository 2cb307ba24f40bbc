/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.model.RateLimit;

public class RateLimiterClient {
    public static Object a(RateLimiterClient client, RateLimit limit, RateLimitProto.RateLimit stored) {
        return null;
    }

    public static boolean b(RateLimiterClient client, RateLimit limit, RateLimitProto.Counter counter) {
        return false;
    }

    public static Object c(RateLimitProto.RateLimit stored, RateLimit limit, RateLimitProto.Counter counter) {
        return null;
    }

    public static Object e(RateLimiterClient client, RateLimit limit, RateLimitProto.RateLimit stored) {
        return null;
    }

    public static Object g(RateLimiterClient client, RateLimitProto.RateLimit stored) {
        return null;
    }
}
