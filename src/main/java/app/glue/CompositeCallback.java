/*
 * One class serves three unrelated callback roles, and the meaning of its two fields depends on
 * which interface method is invoked. As a SingleOnSubscribe they hold an activity and a bitmap, as
 * a Continuation a task registry and its key, and as a Function two rate-limit objects. Building
 * it with the wrong pair fails only when the matching method casts them.
 */
package app.glue;

import app.ui.handlers.BitmapSaveTask;

import android.graphics.Bitmap;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.model.RateLimit;

import tasks.TaskRegistry;

import java.util.Objects;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public final class CompositeCallback implements Function, Continuation, SingleOnSubscribe {
    public final Object first;
    public final Object second;

    public CompositeCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        ApplyFilter applyFilter = (ApplyFilter) this.first;
        Bitmap bitmap = (Bitmap) this.second;
        Objects.requireNonNull(applyFilter);
        try {
            // If posting the task throws, the exception goes to callback.onError. So does a
            // throw while running it at once on the UI thread.
            applyFilter.runOnUiThread(new BitmapSaveTask(applyFilter, bitmap, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        TaskRegistry taskRegistry = (TaskRegistry) this.first;
        String key = (String) this.second;
        // Locking on the registry itself makes the removal exclusive with any other code that
        // synchronises on the same object. The input task is then passed through unchanged as the
        // continuation's result.
        synchronized (taskRegistry) {
            taskRegistry.tasks.remove(key);
        }
        return task;
    }

    @Override
    public Object apply(Object arg) {
        return RateLimiterClient.c((RateLimitProto.RateLimit) this.first, (RateLimit) this.second, (RateLimitProto.Counter) arg);
    }
}
