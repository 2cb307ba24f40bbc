package app.glue;

import util.StringResources;

import ads.ProcessingState;

import ui.background.ImageProcessorCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import maa.runawayaurora.effect_video.R;

import functions.Predicate;

import reactive.ResultEmitter;

/**
 * target has a different type for each callback: ImageProcessorCallback,
 * InAppMessageStreamManager, Uploader or ResultEmitter. Only the matching callback may be called.
 */
public final class StreamCallback implements Predicate, OnFailureListener, SynchronizationGuard.CriticalSection, OnSuccessListener {
    public final Object target;

    public StreamCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFailure(Exception exc) {
        // target must be an ImageProcessorCallback; the Holder cast alone is not enough.
        ProcessingState.Holder holder = (ProcessingState.Holder) this.target;
        ImageProcessorCallback imageProcessorCallback = (ImageProcessorCallback) holder;
        imageProcessorCallback.host.progress.hide();
        imageProcessorCallback.host.processing.resource.close();
        imageProcessorCallback.host.state.reset();
        // The toast appears only after the progress is hidden, the resource is closed and the
        // state is reset.
        ToastUtils.b(StringResources.get(R.string.auto_not_working));
    }

    @Override
    public boolean test(Object obj) {
        return InAppMessageStreamManager.a((InAppMessageStreamManager) this.target, (CampaignProto.ThickContent) obj);
    }

    @Override
    public Object execute() {
        return Uploader.i((Uploader) this.target);
    }

    @Override
    public void onSuccess(Object obj) {
        InAppMessageStreamManager.G((ResultEmitter) this.target, obj);
    }
}
