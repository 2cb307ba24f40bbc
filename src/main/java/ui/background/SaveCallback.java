package ui.background;

import android.content.Intent;
import android.util.Log;

import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Called once the image has been saved by {@link BackgroundSaveTask}.
 * Dismisses the loading dialog and opens {@link ApplyFilter}.
 */
public class SaveCallback extends DisposableSingleObserver<String> {

	public final BackgroundRemoverFragment fragment;

	public SaveCallback(BackgroundRemoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String value) {
		// Remove dialog
		fragment.adHelper.dismiss();

		// "no_bg" carries the saved PNG path and "path" the original image path.
		Intent intent = new Intent(fragment.getActivity(), ApplyFilter.class);
		intent.putExtra("no_bg", value);
		intent.putExtra("path", fragment.imagePath);
		// The activity is started only if the fragment is still attached when the save finishes.
		if (fragment.getActivity() != null) {
			fragment.getActivity().startActivity(intent);
		}
	}

	@Override
	public void onError(Throwable e) {
		// Save errors are only logged.
		Log.e("BG_EDITOR", "saveAndGo throw error : " + e.getMessage());
	}
}
