/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served), under the obfuscated names ads/ImagePicker.kt calls: called members only, doing the real work. */
package d9;

// A picked or captured image could not be read.
public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
