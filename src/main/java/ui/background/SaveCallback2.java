/*
 * Receives SaveTask's outcome on the main thread. It dismisses the loading dialog in both cases
 * and shows a toast on error. On success it opens ApplyFilter with the saved path as "no_bg" and
 * the source path as "path".
 */
package ui.background;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import io.reactivex.observers.DisposableSingleObserver;

public class SaveCallback2 extends DisposableSingleObserver {
    public final BackgroundRemoverFragment2 fragment;

    public SaveCallback2(BackgroundRemoverFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RUNAWAY", "saveAndGo throw error : " + e.getMessage());
        this.fragment.loadingDialog.dismiss();
        ToastUtils.showShort(StringUtils.getString(R.string.save_failed));
    }

    @Override
    public void onSuccess(Object value) {
        // The Single emits the saved file path, and any other type would throw ClassCastException
        // here.
        String path = (String) value;
        this.fragment.loadingDialog.dismiss();
        // The dialog is dismissed before this check, so it closes even when the fragment has
        // detached, in which case no activity is started.
        if (this.fragment.getActivity() != null) {
            Intent intent = new Intent(this.fragment.getActivity(), ApplyFilter.class);
            intent.putExtra("no_bg", path);
            intent.putExtra("path", this.fragment.imagePath);
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
