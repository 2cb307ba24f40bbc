/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served), under the obfuscated names ads/ImagePicker.kt calls: called members only, doing the real work. */
package d9;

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

import pl.aprilapps.easyphotopicker.MediaFile;

// The picker: a = pending camera file, b = context, d_4 = allow multiple, f_3 = state.
public class a_2 {
    public MediaFile a;
    public final Context b;
    public final boolean d_4;
    public final c_2 f_3;

    public a_2(Context context, String chooserTitle, String folderName, boolean allowMultiple, int chooserType,
               boolean copyToGallery, c_2 state, Object unused) {
        this.b = context;
        this.d_4 = allowMultiple;
        this.f_3 = state;
    }

    // Forgets the pending camera file.
    public void a() {
        a = null;
        g();
    }

    public a_3 b(Activity activity) {
        a_3 holder = new a_3();
        holder.b = activity;
        return holder;
    }

    // Gallery or documents result: the picked content is copied into cacheDir/EasyImage.
    public void c(Intent data, Activity activity, Callbacks callbacks) {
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
            callbacks.b(new MediaFile[]{new MediaFile(uri, file)}, 1);
        } catch (IOException e) {
            callbacks.a(new d9.b_2("Unable to get the picture returned from the gallery.", e), 1);
        }
    }

    // Camera result: the pending file holds the photo unless the camera wrote nothing.
    public void e(Activity activity, Callbacks callbacks) {
        if (a != null && a.file.length() > 0) {
            callbacks.b(new MediaFile[]{a}, 2);
        } else {
            callbacks.a(new d9.b_2("Unable to get the picture returned from camera.", null), 2);
        }
        a();
    }

    // Cancelled: the pending camera file is deleted.
    public void f() {
        if (a != null) a.file.delete();
        a();
    }

    public void g() {
        Bundle state = new Bundle();
        state.putParcelable("last-camera-file-key", a);
        f_3.b(state);
    }

    // Who starts the picker's intents: an activity (b), a support fragment (a) or a platform fragment (c).
    public static class a_3 {
        public androidx.fragment.app.Fragment a;
        public Context b;
        public android.app.Fragment c;

        public void a(Intent intent, int requestCode) {
            if (b != null) ((Activity) b).startActivityForResult(intent, requestCode);
            else if (a != null) a.startActivityForResult(intent, requestCode);
            else c.startActivityForResult(intent, requestCode);
        }
    }

    // Options, in the order the constructor takes them.
    public static class b_2 {
        public String a;
        public String b;
        public boolean c;
        public int d;
        public boolean e;
        public c_2 f = new c_2();
        public final Context g;

        public b_2(Context context) {
            this.g = context;
        }
    }
}
