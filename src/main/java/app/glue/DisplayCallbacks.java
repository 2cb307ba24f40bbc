/*
 * One stateless class serves as an RxJava Action, a Predicate and a MovableImageView.Callback; the
 * three shared instances behave the same, since no field tells them apart.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import maa.runawayaurora.effect_video.ui.views.movableimageview.MovableImageView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;

public final class DisplayCallbacks implements Action, MovableImageView.Callback, Predicate {
    public static final DisplayCallbacks displayedInstance = new DisplayCallbacks();
    public static final DisplayCallbacks clickedInstance = new DisplayCallbacks();
    public static final DisplayCallbacks dismissedInstance = new DisplayCallbacks();

    @Override
    public boolean test(Object obj) {
        // The cast requires Boolean items; anything else throws ClassCastException.
        return InAppMessageStreamManager.z((Boolean) obj);
    }

    @Override
    public void run() {
        // Every instance makes the same static call, whichever one is run.
        DisplayCallbacksImpl.k();
    }
}
