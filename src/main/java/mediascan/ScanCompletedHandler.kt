package mediascan

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

/** The copies are in the gallery once scanned; the result is only logged. */
object ScanCompletedHandler : MediaScannerConnection.OnScanCompletedListener {
  override fun onScanCompleted(path: String?, uri: Uri?) {
    Log.d("EasyImage", "Scanned media with path: $path | uri: $uri")
  }
}
