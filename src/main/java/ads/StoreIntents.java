/*
 * Opens this app's store listing. The market-scheme intent is tried first, and when no activity
 * can handle it, the same listing is opened through the web URL.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class StoreIntents {
    public static Intent buildStoreIntent(String baseUrl, String packageName) {
        // Builds baseUrl?id=packageName; for example, base "x" and package "a.b" give "x?id=a.b".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", baseUrl, packageName)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

    public static void openStore(Activity activity) {
        try {
            activity.startActivity(
                    buildStoreIntent("market://details",
                            "maa.runawayaurora.effect_video"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(
                    buildStoreIntent("https://play.google.com/store/apps/details",
                            "maa.runawayaurora.effect_video"));
        }
    }

}
