/*
 * Adapts a fetched FetchEligibleCampaignsResponse into one call on InAppMessageStreamManager.h.
 * That call receives the stored manager, the app id, the two stored functions and
 * AppConstants.DEFAULT_VALUE.
 */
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

    public CampaignFetchFunction(InAppMessageStreamManager manager, String appId, Function primary, Function secondary, Function third) {
        this.manager = manager;
        this.appId = appId;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a FetchEligibleCampaignsResponse; any other type fails the cast with
        // ClassCastException before h is reached.
        return InAppMessageStreamManager.h(manager, appId, primary, secondary, AppConstants.DEFAULT_VALUE, (FetchEligibleCampaignsResponse) obj);
    }
}
