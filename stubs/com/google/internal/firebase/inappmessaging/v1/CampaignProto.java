/* Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): only the members app/glue calls; they do nothing. */
package com.google.internal.firebase.inappmessaging.v1;

public class CampaignProto {
    public static class ThickContent {
    }
}
