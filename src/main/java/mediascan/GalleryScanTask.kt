/*
 * Copies each file into a public gallery folder with the copier suited to the SDK level (API 29
 * and above use the Q variant), then passes the copied paths to the media scanner, which reports
 * to ScanCompletedHandler.
 */
package mediascan

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.util.Log
import java.io.File

class GalleryScanTask(val files: List<File>, val context: Context, val folder: String) : Runnable {
  override fun run() {
    val paths = files.map {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
          GalleryCopier.copyToPublicGalleryAndroidQ(context, it, folder)
        else
          GalleryCopier.copyToPublicGallery(it, folder)
      } catch (t: Throwable) {
        t.printStackTrace()
        Log.e("EasyImage", "File couldn't be copied to public gallery: ${it.name}")
        // A failed copy yields null, which filterNotNull drops before scanning.
        null
      }
    }.filterNotNull().toTypedArray()
    MediaScannerConnection.scanFile(context, paths, null, ScanCompletedHandler)
  }
}
