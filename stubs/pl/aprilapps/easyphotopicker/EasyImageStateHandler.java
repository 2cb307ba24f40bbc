/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served), under the obfuscated names ads/ImagePicker.kt calls: called members only, doing the real work. */
package d9;

import android.os.Bundle;

// Keeps the picker's state (the pending camera file) in memory.
public class c_2 {
    private Bundle state = new Bundle();

    public Bundle a() {
        return state;
    }

    public void b(Bundle state) {
        this.state = state;
    }
}
