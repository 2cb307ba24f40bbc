/*
 * Holds only the Context and the Activity it was made with, and has no behaviour of its own.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;

/**
 * The video screen's song chooser. Songs are picked with the system file picker
 * (ToolbarClickListener), so it only keeps its screen.
 */
public class SongSelector {
    public final Context context;
    public final Activity activity;

    /**
     * Both references are kept as given, so the Activity stays reachable as long as this object
     * does.
     */
    public SongSelector(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
