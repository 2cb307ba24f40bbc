/*
 * Receives the result of an RxJava Single on the ApplyFilter screen and dismisses the screen's
 * loading dialog on either outcome. A failure is logged and shown as a short toast. A non-empty
 * list of strings marks the song as added and opens ToVideoActivity with the list's first two
 * entries.
 */
package app.ui.handlers;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;
import io.reactivex.observers.DisposableSingleObserver;

public class AddSongCallback extends DisposableSingleObserver {
    public final ApplyFilter filter;

    public AddSongCallback(ApplyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("RUNAWAY", "addSongAction throw error : " + throwable.getMessage());
        filter.loadingDialog.dismiss();
        ToastUtils.showShort(StringUtils.getString(R.string.save_failed));
    }

    @Override
    public void onSuccess(Object any) {
        // The result is cast without a check; entry 0 is passed on as "frame" and entry 1 as
        // "originalPath", while a null or empty list starts nothing.
        ArrayList<String> result = (ArrayList<String>) any;
        filter.loadingDialog.dismiss();
        if (result != null && result.size() > 0) {
            filter.songAdded = true;
            Intent intent = new Intent(filter, ToVideoActivity.class);
            intent.putExtra("frame", result.get(0));
            intent.putExtra("originalPath", result.get(1));
            filter.startActivity(intent);
        }
    }
}
