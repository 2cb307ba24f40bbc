/* Stand-in for FirebaseMessaging (firebase-messaging is served, but the members app/glue/DataEventHandler calls are private or package-private there): only those members; they do nothing. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public void startSyncIfNecessary() {
    }

    // The auto-init listener: isEnabled() tells whether auto-init is on.
    public static class AutoInit {
        public FirebaseMessaging messaging;

        public boolean isEnabled() {
            // Always false here; the real value follows the app's auto-init setting.
            return false;
        }
    }
}
