/*
 * Dispatches a value by the fixed kind code: kind 0 hands a Throwable to DisplayCallbacksImpl.b,
 * and any other kind hands a campaign response to InAppMessageStreamManager.g. The two constants
 * are shared instances, since the class keeps no per-call state.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

public final class ErrorCampaignConsumer implements Consumer {
    public static final ErrorCampaignConsumer ON_ERROR = new ErrorCampaignConsumer(0);
    public static final ErrorCampaignConsumer ON_CAMPAIGNS = new ErrorCampaignConsumer(1);
    public final int kind;

    public ErrorCampaignConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                DisplayCallbacksImpl.b((Throwable) obj);
                break;
            default:
                InAppMessageStreamManager.g((FetchEligibleCampaignsResponse) obj);
        }
    }
}
