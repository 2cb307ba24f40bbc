/*
 * Adapts EasyImage's callbacks to the picker's own callback. A picking error is only logged, and
 * the callback is not called.
 */
package ads

import android.util.Log
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile

/**
 * Hands the picker's images to the caller's PickCallback, with the file's path and the source.
 */
class ResultHandler(val picker: ImagePicker) : EasyImage.Callbacks {
  override fun onMediaFilesPicked(files: Array<MediaFile>, source: Int) {
    // Several picked files give one onPicked call each, in array order.
    for (f in files) {
      picker.callback.onPicked(f.file, f.uri, f.file.absolutePath, source)
    }
  }

  override fun onImagePickerError(error: Throwable, source: Int) {
    Log.e("EasyImage", "Picking an image failed", error)
  }
}
