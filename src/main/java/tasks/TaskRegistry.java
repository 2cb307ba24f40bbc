/*
 * A shared HashMap of Play services Tasks; HashMap is unsynchronized, so use it from one thread.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Pending tasks by key; CompositeCallback.then removes a key once its task has finished. */
public final class TaskRegistry {
    public final Map<String, Task> tasks = new HashMap<>();
}
