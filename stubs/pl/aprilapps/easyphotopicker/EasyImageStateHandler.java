/* Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, not served): called members only, doing the real work. */
package pl.aprilapps.easyphotopicker;

import android.os.Bundle;

// Keeps the picker's state (the pending camera file) in memory.
public class EasyImageStateHandler {
    private Bundle state = new Bundle();

    public Bundle restoreEasyImageState() {
        return state;
    }

    public void saveEasyImageState(Bundle state) {
        this.state = state;
    }
}
