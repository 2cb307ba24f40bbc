/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import java.util.HashSet;

public class ImpressionStorageClient {
    public static void c(ImpressionStorageClient client, CampaignImpressionList list) {
    }

    public static void d(ImpressionStorageClient client, CampaignImpressionList list) {
    }

    public static void e(ImpressionStorageClient client, CampaignImpressionList list) {
    }

    public static Object f(ImpressionStorageClient client, HashSet ids, CampaignImpressionList list) {
        return null;
    }
}
