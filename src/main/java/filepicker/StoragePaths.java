/*
 * Reads three storage environment variables once, when the class loads, and lists fixed
 * removable-card paths. A variable that is not set gives null. Nothing here checks that any path
 * exists.
 */
package filepicker;

/** Where the device mounts its storage volumes, as its environment tells. */
public class StoragePaths {
    public static final String externalStorage = System.getenv("EXTERNAL_STORAGE");
    public static final String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
    public static final String secondaryStorages = System.getenv("SECONDARY_STORAGE");
    // Mount points of removable cards on devices whose environment names none
    public static final String[] knownPaths = {"/storage/sdcard1", "/storage/extSdCard", "/storage/external_SD",
            "/mnt/extSdCard", "/mnt/sdcard/external_sd", "/mnt/external_sd", "/storage/usbcard1"};
}
