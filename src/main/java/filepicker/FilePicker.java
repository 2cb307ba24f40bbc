/*
 * Keeps the flags of one file pick. When needed, it copies the picked content into the app's cache
 * and reports the copy's path. The flags are public and set by the caller. copyFromUri passes
 * isDriveFile and isUnknownProvider on unchanged and reports through callback.loadSong in both
 * outcomes.
 */
package filepicker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The state of one pick through the system file picker; the video screen resolves the picked URI
 * to a path and falls back on copyFromUri.
 */
public class FilePicker {
    public final Activity activity;
    public final Context context;
    public final FilePickerCallback callback;
    public boolean useFileDescriptor;
    public boolean isMsfFile;
    public boolean isUnknownProvider;
    public boolean isDriveFile;
    public boolean retried;

    public FilePicker(Activity activity, Context context, FilePickerCallback callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the picked document into the cache, under its own name, and hands on the copy. The
     * copy ends the pick: retried is cleared, so that the next pick may fall back on a copy too.
     */
    public void copyFromUri(Uri uri) {
        retried = false;
        String name = PickerUtils.getFileName(context, uri);
        // A fixed name is used when the provider gives none. A later pick with the same name
        // overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), name != null ? name : "audio.mp3");
        // Both streams are closed by try-with-resources, also when copying fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of 8192 bytes until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failure is reported through the same method, with a null path and the exception's
            // message in the last argument.
            callback.loadSong(null, isDriveFile, isUnknownProvider, true, e.getMessage());
            return;
        }
        // On success the last argument is empty. The fourth argument is true in both outcomes.
        callback.loadSong(copy.getAbsolutePath(), isDriveFile, isUnknownProvider, true, "");
    }
}
