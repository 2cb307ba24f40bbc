/*
 * RxJava action that holds a target and a response message fixed at construction and, when run,
 * passes both to one storage client method chosen by kind.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import com.google.protobuf.GeneratedMessageLite;

import io.reactivex.functions.Action;

public final class StorageTask implements Action {
    public final int kind;
    public final Object target;
    /**
     * Taken in as a GeneratedMessageLite; run casts it to the concrete message type that kind
     * expects.
     */
    public final Object response;

    public StorageTask(Object target, GeneratedMessageLite response, int kind) {
        this.kind = kind;
        this.target = target;
        this.response = response;
    }

    @Override
    public final void run() {
        // kind 0 needs a CampaignCacheClient with a FetchEligibleCampaignsResponse; every other
        // value needs an ImpressionStorageClient with a CampaignImpressionList.
        switch (this.kind) {
            case 0:
                CampaignCacheClient.d((CampaignCacheClient) this.target, (FetchEligibleCampaignsResponse) this.response);
                return;
            default:
                ImpressionStorageClient.d((ImpressionStorageClient) this.target, (CampaignImpressionList) this.response);
                return;
        }
    }
}
