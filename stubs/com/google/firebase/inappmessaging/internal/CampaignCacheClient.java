/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

public class CampaignCacheClient {
    public static void d(CampaignCacheClient client, FetchEligibleCampaignsResponse response) {
    }

    public static void e(CampaignCacheClient client, Throwable throwable) {
    }
}
