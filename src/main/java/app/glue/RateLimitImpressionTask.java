/*
 * Holds two captured objects whose types depend on the role in use. As a Function they are a
 * RateLimiterClient and a model RateLimit, joined with the incoming proto limit in
 * RateLimiterClient.e. As an Action they are an ImpressionStorageClient and a
 * CampaignImpressionList for ImpressionStorageClient.e. Calling the other role's method fails its
 * casts.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

public final class RateLimitImpressionTask implements Action, Function {
    public final Object first;
    public final Object second;

    public RateLimitImpressionTask(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object arg) {
        return RateLimiterClient.e((RateLimiterClient) this.first, (RateLimit) this.second, (RateLimitProto.RateLimit) arg);
    }

    @Override
    public void run() {
        ImpressionStorageClient.e((ImpressionStorageClient) this.first, (CampaignImpressionList) this.second);
    }
}
