/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served): called members only, doing the real work. */
package pl.aprilapps.easyphotopicker;

// A picked or captured image could not be read.
public class EasyImageException extends Exception {
    public EasyImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
