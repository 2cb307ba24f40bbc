package app.glue;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import config.AppConstants;

import io.reactivex.functions.Function;

public final class CampaignFetchFunction implements Function {
    public final InAppMessageStreamManager manager;
    public final String appId;
    public final Function primary;
    public final Function secondary;

    public CampaignFetchFunction(InAppMessageStreamManager inAppMessageStreamManager, String str, Function transformer, Function transformer2, Function transformer3) {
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
