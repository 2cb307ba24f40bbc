/*
 * Routes RxJava values to one of two static InAppMessageStreamManager calls, chosen by the kind
 * code fixed at construction. The two shared constants cover both codes.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Consumer;

public final class CampaignFlagConsumer implements Consumer {
    public static final CampaignFlagConsumer ON_CAMPAIGN_RESPONSE = new CampaignFlagConsumer(0);
    public static final CampaignFlagConsumer ON_FLAG = new CampaignFlagConsumer(1);
    public final int kind;

    public CampaignFlagConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        // Only 0 is tested explicitly, so any other kind, not just 1, takes the Boolean path. The
        // value must match the kind or the cast fails.
        switch(this.kind) {
            case 0:
                InAppMessageStreamManager.r((FetchEligibleCampaignsResponse) obj);
                break;
            default:
                InAppMessageStreamManager.y((Boolean) obj);
        }
    }
}
