/*
 * wrap returns the context it receives, unchanged, so resources and configuration stay as they
 * are.
 */
package locale;

import android.content.Context;

/** Gives the screens their locale. No language is chosen in the app, so it is the device's own. */
public final class LocaleContextWrapper {
    private LocaleContextWrapper() {
    }

    public static Context wrap(Context base) {
        return base;
    }
}
