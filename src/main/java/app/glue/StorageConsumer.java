/*
 * RxJava consumer whose kind field picks, for each item, the storage client static method that
 * receives the captured target and the item.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList;

import io.reactivex.functions.Consumer;

public final class StorageConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public StorageConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 expects a CampaignCacheClient target and Throwable items; any other kind expects
        // an ImpressionStorageClient and CampaignImpressionList items, and a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                CampaignCacheClient.e((CampaignCacheClient) this.target, (Throwable) obj);
                break;
            default:
                ImpressionStorageClient.c((ImpressionStorageClient) this.target, (CampaignImpressionList) obj);
                break;
        }
    }
}
