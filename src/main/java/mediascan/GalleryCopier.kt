package mediascan

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Copies a file into the public Pictures/<folder> gallery folder and returns the copy's path for
 * the media scanner.
 */
object GalleryCopier {
  // Android 10 and later: the copy goes through MediaStore, which places it by its relative path.
  fun copyToPublicGalleryAndroidQ(context: Context, file: File, folder: String): String? {
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
    values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder)
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
    return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder + "/" + file.name).absolutePath
  }

  fun copyToPublicGallery(file: File, folder: String): String? {
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder)
    dir.mkdirs()
    return file.copyTo(File(dir, file.name), true).absolutePath
  }
}
