/*
 * A Dexter listener that reduces a multi-permission report to PermissionCallback's two outcomes.
 * It keeps no state beyond the callback.
 */
package ads;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Turns Dexter's report into granted (all of them) or denied (with the denied ones).
 */
public class StoragePermissionsHandler implements MultiplePermissionsListener {
    public final PermissionCallback callback;

    public StoragePermissionsHandler(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // A single denied permission makes the whole request denied. The callback gets only the
        // denied responses, not the granted ones.
        if (report.areAllPermissionsGranted()) {
            callback.onGranted();
        } else {
            callback.onDenied(report.getDeniedPermissionResponses());
        }
    }

    // The system dialog is asked for again; no rationale screen is shown.
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing the token carries the request on, so the outcome still arrives in
        // onPermissionsChecked.
        token.continuePermissionRequest();
    }
}
