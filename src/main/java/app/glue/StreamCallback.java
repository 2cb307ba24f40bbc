package app.glue;

import com.blankj.utilcode.util.StringUtils;

import ui.background.ImageProcessorCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import maa.runawayaurora.effect_video.R;

import io.reactivex.functions.Predicate;

import io.reactivex.MaybeEmitter;

/**
 * target has a different type for each callback: ImageProcessorCallback,
 * InAppMessageStreamManager, Uploader or MaybeEmitter. Only the matching callback may be called.
 */
public final class StreamCallback implements Predicate, OnFailureListener, SynchronizationGuard.CriticalSection, OnSuccessListener {
    public final Object target;

    public StreamCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFailure(Exception exc) {
        // target must be an ImageProcessorCallback.
        ImageProcessorCallback imageProcessorCallback = (ImageProcessorCallback) this.target;
        imageProcessorCallback.fragment.loadingDialog.dismiss();
        imageProcessorCallback.fragment.processor.segmenter.close();
        imageProcessorCallback.fragment.callbacks.onError();
        // The toast appears only after the dialog is dismissed, the segmenter is closed and the
        // host is told.
        ToastUtils.showLong(StringUtils.getString(R.string.auto_not_working));
    }

    @Override
    public boolean test(Object obj) {
        return InAppMessageStreamManager.a((InAppMessageStreamManager) this.target, (CampaignProto.ThickContent) obj);
    }

    @Override
    public Object execute() {
        return null;
    }

    @Override
    public void onSuccess(Object obj) {
        InAppMessageStreamManager.G((MaybeEmitter) this.target, obj);
    }
}
