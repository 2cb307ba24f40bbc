/*
 * Wraps two captured objects for RxJava, as a Function or as an Action; the fields are typed
 * Object and each callback casts them differently.
 */
package app.glue;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

public final class RateLimitDisplayTask implements Action, Function {
    /**
     * A RateLimiterClient when used as a Function, a DisplayCallbacksImpl when used as an Action.
     */
    public final Object manager;
    /**
     * A RateLimit for apply and an InAppMessagingErrorReason for run; a mismatched type throws
     * ClassCastException only when the callback is called.
     */
    public final Object rateLimit;

    public RateLimitDisplayTask(Object manager, Object rateLimit) {
        this.manager = manager;
        this.rateLimit = rateLimit;
    }

    @Override
    public Object apply(Object obj) {
        return RateLimiterClient.a((RateLimiterClient) this.manager, (RateLimit) this.rateLimit, (RateLimitProto.RateLimit) obj);
    }

    @Override
    public void run() {
        DisplayCallbacksImpl.f((DisplayCallbacksImpl) this.manager, (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.rateLimit);
    }
}
