package app.glue;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;

import io.reactivex.MaybeEmitter;
import io.reactivex.functions.Function;

/**
 * target has a different type depending on the callback used: a RateLimiterClient for apply and a
 * MaybeEmitter for onFailure.
 */
public final class RateLimitFailureHandler implements OnFailureListener, Function {
    public final Object target;

    public RateLimitFailureHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        // The argument must be a RateLimitProto.RateLimit.
        return RateLimiterClient.g((RateLimiterClient) this.target, (RateLimitProto.RateLimit) obj);
    }

    @Override
    public void onFailure(Exception exc) {
        // A target of any other type throws ClassCastException here.
        InAppMessageStreamManager.t((MaybeEmitter) this.target, exc);
    }
}
