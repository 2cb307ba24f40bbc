/*
 * Reports a permission request's outcome: onGranted when every permission is granted, otherwise
 * onDenied with the denied responses.
 */
package ads;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

/**
 * The outcome of a permission request, as StoragePermissionsHandler reports it.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<PermissionDeniedResponse> response);
}
