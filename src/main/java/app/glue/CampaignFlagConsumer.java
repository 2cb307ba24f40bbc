package app.glue;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import u6.b_2;

/**
 * Kind 0 casts to FetchEligibleCampaignsResponse for InAppMessageStreamManager.r; any other kind
 * casts to Boolean for y.
 */
public final class CampaignFlagConsumer implements b_2 {
    public static final CampaignFlagConsumer ON_CAMPAIGN_RESPONSE = new CampaignFlagConsumer(0);
    public static final CampaignFlagConsumer ON_FLAG = new CampaignFlagConsumer(1);
    public final int kind;

    public CampaignFlagConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void a(Object obj) {
        switch(this.kind) {
            case 0:
                InAppMessageStreamManager.r((FetchEligibleCampaignsResponse) obj);
                break;
            default:
                InAppMessageStreamManager.y((Boolean) obj);
        }
    }
}
