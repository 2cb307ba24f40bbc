/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served), under the obfuscated names ads/ImagePicker.kt calls: called members only, doing the real work. */
package d9;

import pl.aprilapps.easyphotopicker.MediaFile;

// What the picker reports to: b with the images, a with an error; source 1 gallery, 2 camera.
public interface Callbacks {
    void a(Throwable error, int source);

    void b(MediaFile[] files, int source);
}
