/* Stand-in for FirebaseMessaging (firebase-messaging is served, but the members app/glue/DataEventHandler calls are private or package-private there): only those members; they do nothing. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public void startSyncIfNecessary() {
    }

    // The auto-init listener: b() tells whether auto-init is on.
    public static class a_2 {
        public FirebaseMessaging this$0;

        public boolean b() {
            return false;
        }
    }
}
