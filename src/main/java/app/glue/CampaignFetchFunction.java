package app.glue;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import config.AppConstants;

import u6.c_2;

public final class CampaignFetchFunction implements c_2 {
    public final InAppMessageStreamManager manager;
    public final String appId;
    public final c_2 primary;
    public final c_2 secondary;

    public CampaignFetchFunction(InAppMessageStreamManager inAppMessageStreamManager, String str, c_2 transformer, c_2 transformer2, c_2 transformer3) {
        this.manager = inAppMessageStreamManager;
        this.appId = str;
        this.primary = transformer;
        this.secondary = transformer2;
    }

    @Override
    public final Object apply(Object obj) {
        // The response is passed to the static h with the stored manager, app id, both
        // transformers and AppConstants.DEFAULT_VALUE.
        return InAppMessageStreamManager.h(manager, appId, primary, secondary, AppConstants.DEFAULT_VALUE, (FetchEligibleCampaignsResponse) obj);
    }
}
