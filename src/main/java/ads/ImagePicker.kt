/*
 * Wraps an EasyImage instance so an activity can launch image selection and get the results back.
 * attach builds the EasyImage with a chooser title, an uppercased app-name folder and single
 * selection. It must run before open or onActivityResult, because both read the lateinit
 * easyImage. open starts a gallery pick, a documents picker or a camera capture, each under its
 * own request code; the camera branch creates a cache file, records it as lastCameraFile and saves
 * state. onActivityResult restores that state, then matches the same request codes and hands each
 * result to EasyImage handlers through a ResultHandler built on this picker.
 */
package ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import java.util.Locale
import maa.runawayaurora.effect_video.R
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.EasyImageException
import pl.aprilapps.easyphotopicker.MediaFile

/**
 * Call attach before open, because the lateinit activity and easyImage throw
 * UninitializedPropertyAccessException until they are set.
 */
class ImagePicker {
    /**
     * Set only by attach. open passes it to getCaller to get the object that starts each intent.
     */
    lateinit var activity: Activity
    @JvmField var requestCode: Int = 0


    /**
     * Replaced by a new instance on each attach call, and every other method reads it, so calling
     * them before attach throws.
     */
    lateinit var easyImage: EasyImage

    // source 1 picks an existing image, any other value captures one with the camera
    fun open(source: Int): ImagePicker {
        when (source) {
            1 -> {
                // resolveActivity returns null when no installed activity handles ACTION_PICK on
                // external images, which sends control to the documents branch.
                if (Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).resolveActivity(
                        easyImage.context.packageManager
                    ) != null
                ) run {
                    easyImage.cleanup()
                    // When getCaller returns null, nothing is launched and open still returns
                    // this.
                    val caller: EasyImage.ActivityCaller? = easyImage.getCaller(activity)
                    if (caller != null) {
                        val canAllowMultiple = easyImage.allowMultiple
                        val pickIntent =
                            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        // EXTRA_ALLOW_MULTIPLE mirrors easyImage.allowMultiple, so the setting
                        // from attach governs how many images may come back.
                        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, canAllowMultiple)
                        // onActivityResult matches 34962 and passes the returned data to
                        // onPickedExistingPictures.
                        caller.startActivityForResult(
                            pickIntent,
                            34962
                        )
                    }
                } else {
                    // no gallery app available, fall back to the documents picker
                    easyImage.cleanup()
                    val caller: EasyImage.ActivityCaller? = easyImage.getCaller(activity)
                    if (caller != null) {
                        val canAllowMultiple = easyImage.allowMultiple
                        val documentsIntent = Intent(Intent.ACTION_GET_CONTENT)
                        documentsIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, canAllowMultiple)
                        documentsIntent.type = "image/*"
                        caller.startActivityForResult(
                            documentsIntent,
                            34961
                        )
                    }
                }
            }
            else -> {
                easyImage.cleanup()
                val caller: EasyImage.ActivityCaller? = easyImage.getCaller(activity)
                if (caller != null) {
                    val context: Context = easyImage.context
                    // Photos go under an EasyImage folder in the app cache; mkdirs runs only when
                    // the folder is missing, so later captures reuse it.
                    val parentFolder = File(context.cacheDir, "EasyImage")
                    if (!parentFolder.exists()) {
                        parentFolder.mkdirs()
                    }
                    // createTempFile puts its own unique part between prefix and suffix, and
                    // throws IOException if the file cannot be created, which open does not catch.
                    val file = File.createTempFile(
                        "ei_" + System.currentTimeMillis(),  // prefix
                        ".jpg",  // suffix
                        parentFolder
                    )
                    // The authority must match a FileProvider declared as the package name plus
                    // .easyphotopicker.fileprovider, otherwise getUriForFile throws
                    // IllegalArgumentException.
                    val uri: Uri = FileProvider.getUriForFile(
                        context,
                        context.applicationContext.packageName + ".easyphotopicker.fileprovider",
                        file)
                    val mediaFile = MediaFile(uri, file)
                    // If lastCameraFile is null when the result arrives, onActivityResult falls
                    // back to the state saved here.
                    easyImage.lastCameraFile = mediaFile
                    easyImage.saveState()
                    // resolve the context to grant permissions from: activity, then support fragment, then platform fragment
                    var targetContext: Context? = caller.activity
                    if (targetContext == null) {
                        targetContext = caller.fragment?.activity
                    }
                    if (targetContext == null) {
                        targetContext = caller.platformFragment?.activity
                    }
                    // This throws NullPointerException if the caller yields no context from any of
                    // the three sources.
                    val grantingContext: Context = targetContext!!
                    // Cannot be null here, because it was assigned just above; its uri is the
                    // FileProvider content uri, not a file path.
                    val cameraFile: MediaFile = easyImage.lastCameraFile!!
                    val cameraFileUri: Uri = cameraFile.uri
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    try {
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri)
                        // Each activity that can handle the capture intent gets read and write
                        // access to the uri, because the camera app has to write the photo into a
                        // file owned by this app.
                        val resInfoList: List<ResolveInfo> =
                            grantingContext.packageManager.queryIntentActivities(
                                cameraIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            grantingContext.grantUriPermission(
                                packageName,
                                cameraFileUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                    } catch (e: Exception) {
                        // A failure while granting is only printed, and the launch below is still
                        // attempted.
                        e.printStackTrace()
                    }
                    var didStartForResult = false
                    // Resolved with easyImage.context, not grantingContext. The intent starts only
                    // when some camera activity matches.
                    val cameraComponentName = cameraIntent.resolveActivity(easyImage.context.packageManager)
                    if (cameraComponentName != null) {
                        didStartForResult = true
                        caller.startActivityForResult(
                            cameraIntent, 34964
                        )
                    }
                    // Without a camera app, the error is logged and cleanup runs, and no callback
                    // is invoked.
                    if (!didStartForResult) {
                        Log.e("EasyImage", "No app capable of handling camera intent")
                        easyImage.cleanup()
                    }
                }
            }
        }
        // Returning this allows chaining, e.g. ImagePicker().attach(a).open(1).
        return this
    }

    lateinit var callback: PickCallback

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: Activity,
        callback: PickCallback
    ) {
        // Stored before ResultHandler(this) is built, so each result replaces any earlier
        // callback.
        this.callback = callback
        val handler: ResultHandler =
            ResultHandler(this)
        // only the picker's own request codes are handled
        if (34961 <= requestCode && 34965 >= requestCode) {
            // State is restored for every handled code, but lastCameraFile is overwritten only
            // when it is null, so a file still held in memory wins over the saved one.
            val state: Bundle = easyImage.stateHandler.restoreEasyImageState()
            val cameraFile: MediaFile? = easyImage.lastCameraFile
            if (cameraFile == null) {
                easyImage.lastCameraFile = state.getParcelable<MediaFile>("last-camera-file-key")
            }
            if (resultCode == Activity.RESULT_OK) {
                // 34961 and 34962 both need a data intent; a RESULT_OK with null data is ignored.
                if (requestCode == 34961 && data != null) {
                    easyImage.onPickedExistingPictures(data, activity, handler)
                } else if (requestCode == 34962 && data != null) {
                    easyImage.onPickedExistingPictures(data, activity, handler)
                } else if (requestCode == 34963) {
                    Log.d("EasyImage", "File returned from chooser")
                    val pickedExistingPicture =
                        data != null && (data.data != null || data.clipData != null)
                    if (pickedExistingPicture) {
                        easyImage.onPickedExistingPictures(data, activity, handler)
                        // After a pick, the camera file prepared for this request is no longer
                        // needed and is removed.
                        easyImage.removeCameraFileAndCleanup()
                    } else if (easyImage.lastCameraFile != null) {
                        easyImage.onFileReturnedFromCamera(activity, handler)
                    }
                } else if (requestCode == 34964) {

                    // 34964 is the code open uses for the camera intent.
                    easyImage.onFileReturnedFromCamera(activity, handler)
                } else if (requestCode == 34965) {
                    Log.d("EasyImage", "Video returned from camera")
                    val cameraFile2: MediaFile? = easyImage.lastCameraFile
                    if (cameraFile2 != null) {
                        try {
                            if (cameraFile2.uri.toString().length == 0) {
                                activity.revokeUriPermission(
                                    cameraFile2.uri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                            // The camera file is passed on as a one-element array. Any throw
                            // becomes an EasyImageException sent to onImagePickerError instead of
                            // escaping.
                            handler.onMediaFilesPicked(
                                arrayListOf(cameraFile2)
                                    .toTypedArray(), 4
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            handler.onImagePickerError(
                                EasyImageException(
                                    "Unable to get the picture returned from camera.",
                                    e
                                ), 3
                            )
                        }
                    }
                    // cleanup runs for 34965 whether or not a camera file was present.
                    easyImage.cleanup()
                }
            } else {
                // Any result other than RESULT_OK, including a cancel, removes the pending camera
                // file and shows the no-image toast.
                easyImage.removeCameraFileAndCleanup()
                ToastUtils.showShort(StringUtils.getString(R.string.no_img_selected))
            }
        }
    }

    fun attach(activity: Activity): ImagePicker {
        this.activity = activity
        val builder = EasyImage.Builder(activity)
        builder.chooserTitle = StringUtils.getString(R.string.select_picture)
        builder.copyImagesToPublicGalleryFolder = false
        builder.chooserType = 1
        // uppercase uses the default locale, so the folder name can vary with the device language.
        val folderName = StringUtils.getString(R.string.app_name).uppercase(Locale.getDefault())
        builder.folderName = folderName
        builder.allowMultiple = false
        // A second attach replaces the earlier EasyImage, so state held only by the old instance
        // is no longer reachable from this picker.
        easyImage = EasyImage(builder.context, builder.chooserTitle, folderName, false, builder.chooserType, builder.copyImagesToPublicGalleryFolder, builder.stateHandler)
        return this
    }

    /**
     * As a fun interface, PickCallback can be passed as a Kotlin lambda; within this class it is
     * only stored in callback and never invoked.
     */
    fun interface PickCallback {
        fun onPicked(file: File, uri: Uri, mimeType: String, source: Int)
    }
}
