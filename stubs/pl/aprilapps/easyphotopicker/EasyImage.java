/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served): called members only, doing the real work. */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The picker: the pending camera file, its context, whether it allows several images, and its
// state.
public class EasyImage {
    public MediaFile lastCameraFile;
    public final Context context;
    public final boolean allowMultiple;
    public final EasyImageStateHandler stateHandler;

    public EasyImage(Context context, String chooserTitle, String folderName, boolean allowMultiple, int chooserType,
                     boolean copyImagesToPublicGalleryFolder, EasyImageStateHandler stateHandler) {
        // chooserTitle, folderName, chooserType and copyImagesToPublicGalleryFolder are dropped;
        // nothing here reads them.
        this.context = context;
        this.allowMultiple = allowMultiple;
        this.stateHandler = stateHandler;
    }

    // Forgets the pending camera file.
    public void cleanup() {
        lastCameraFile = null;
        saveState();
    }

    public ActivityCaller getCaller(Activity activity) {
        ActivityCaller caller = new ActivityCaller();
        caller.activity = activity;
        return caller;
    }

    // Gallery or documents result: the picked content is copied into cacheDir/EasyImage.
    public void onPickedExistingPictures(Intent data, Activity activity, Callbacks callbacks) {
        // Only the first item is taken, so a multi-select pick yields one file even when
        // allowMultiple is set.
        Uri uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
        try {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
            File folder = new File(activity.getCacheDir(), "EasyImage");
            folder.mkdirs();
            File file = new File(folder, "ei_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new IOException("Cannot open " + uri);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(uri, file)}, 1);
        } catch (IOException e) {
            callbacks.onImagePickerError(new EasyImageException("Unable to get the picture returned from the gallery.", e), 1);
        }
    }

    // Camera result: the pending file holds the photo unless the camera wrote nothing.
    public void onFileReturnedFromCamera(Activity activity, Callbacks callbacks) {
        if (lastCameraFile != null && lastCameraFile.file.length() > 0) {
            callbacks.onMediaFilesPicked(new MediaFile[]{lastCameraFile}, 2);
        } else {
            callbacks.onImagePickerError(new EasyImageException("Unable to get the picture returned from camera.", null), 2);
        }
        // Runs after either outcome, so the pending file is forgotten but stays on disk.
        cleanup();
    }

    // Cancelled: the pending camera file is deleted.
    public void removeCameraFileAndCleanup() {
        if (lastCameraFile != null) lastCameraFile.file.delete();
        cleanup();
    }

    public void saveState() {
        Bundle state = new Bundle();
        state.putParcelable("last-camera-file-key", lastCameraFile);
        stateHandler.saveEasyImageState(state);
    }

    // Who starts the picker's intents: an activity, a support fragment or a platform fragment.
    public static class ActivityCaller {
        public androidx.fragment.app.Fragment fragment;
        public Context activity;
        public android.app.Fragment platformFragment;

        public void startActivityForResult(Intent intent, int requestCode) {
            if (activity != null) ((Activity) activity).startActivityForResult(intent, requestCode);
            else if (fragment != null) fragment.startActivityForResult(intent, requestCode);
            else platformFragment.startActivityForResult(intent, requestCode);
        }
    }

    // The options the constructor takes.
    public static class Builder {
        public String chooserTitle;
        public String folderName;
        public boolean allowMultiple;
        public int chooserType;
        public boolean copyImagesToPublicGalleryFolder;
        public EasyImageStateHandler stateHandler = new EasyImageStateHandler();
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    // What the picker reports to: the picked images, or an error; source 1 gallery, 2 camera.
    public interface Callbacks {
        void onImagePickerError(Throwable error, int source);

        void onMediaFilesPicked(MediaFile[] files, int source);
    }
}
