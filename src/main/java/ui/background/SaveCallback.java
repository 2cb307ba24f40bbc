package ui.background;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Called once the image has been saved by {@link BackgroundSaveTask}.
 * Dismisses the loading dialog and opens {@link ApplyFilter}, or says that the save failed.
 */
public class SaveCallback extends DisposableSingleObserver<String> {

	public final BackgroundRemoverFragment fragment;

	public SaveCallback(BackgroundRemoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String value) {
		// Remove dialog
		fragment.loadingDialog.dismiss();

		// The activity is started only if the fragment is still attached when the save finishes.
		if (fragment.getActivity() != null) {
			// "no_bg" carries the saved PNG path and "path" the original image path.
			Intent intent = new Intent(fragment.getActivity(), ApplyFilter.class);
			intent.putExtra("no_bg", value);
			intent.putExtra("path", fragment.imagePath);
			fragment.getActivity().startActivity(intent);
		}
	}

	@Override
	public void onError(Throwable e) {
		Log.e("BG_EDITOR", "saveAndGo throw error : " + e.getMessage());
		fragment.loadingDialog.dismiss();
		ToastUtils.showShort(StringUtils.getString(R.string.save_failed));
	}
}
