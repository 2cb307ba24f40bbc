/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.MaybeEmitter;
import io.reactivex.functions.Function;

public class InAppMessageStreamManager {
    public static Object h(InAppMessageStreamManager manager, String appId, Function primary, Function secondary, Function third, FetchEligibleCampaignsResponse response) {
        return null;
    }

    public static void r(FetchEligibleCampaignsResponse response) {
    }

    public static void y(Boolean flag) {
    }

    public static boolean D(Boolean flag) {
        return false;
    }

    public static boolean z(Boolean flag) {
        return false;
    }

    public static void g(FetchEligibleCampaignsResponse response) {
    }

    public static void v(Throwable throwable) {
    }

    public static void i(String message) {
    }

    public static boolean a(InAppMessageStreamManager manager, CampaignProto.ThickContent content) {
        return false;
    }

    public static void t(MaybeEmitter emitter, Exception exception) {
    }

    public static void G(MaybeEmitter emitter, Object result) {
    }
}
