/*
 * Derives the position from uptime minus startTime instead of counting ticks, so late ticks never
 * make the clock drift. run reposts itself on a main-looper Handler every 33 ms while running, so
 * start, stop and seekTo belong on the main thread.
 */
package timing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import movie.Slideshow;

/** The preview's clock: while it runs it tells the listener the position about 30 times a second. */
public class PlaybackTicker implements Runnable {
    public interface Listener {
        void onTick(int ms);
    }

    /**
     * 1000 / 33 gives about 30 ticks a second.
     */
    static final int TICK_MS = 33;

    public final Slideshow slideshow;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Listener listener;
    public boolean running;
    public int position;
    // Uptime at which the position was 0
    long startTime;

    public PlaybackTicker(Slideshow slideshow) {
        this.slideshow = slideshow;
    }

    public void start() {
        if (!running) {
            running = true;
            // Resumes from the stored position: position 5000 at uptime 100000 sets startTime to
            // 95000, so the next tick reads 5000 plus the time since.
            startTime = SystemClock.uptimeMillis() - position;
            handler.post(this);
        }
    }

    public void stop() {
        if (running) {
            // Freezes the position so a later start continues from here.
            position = (int) (SystemClock.uptimeMillis() - startTime);
            running = false;
            handler.removeCallbacks(this);
        }
    }

    public void seekTo(int ms) {
        position = ms;
        // While running, the next tick reads from ms; while stopped, start rebuilds startTime from
        // position anyway.
        startTime = SystemClock.uptimeMillis() - ms;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        position = (int) (SystemClock.uptimeMillis() - startTime);
        // onDestroy clears the listener
        if (listener != null) {
            listener.onTick(position);
        }
        // Checked again because onTick may call stop, and a stop made there then queues no further
        // tick.
        if (running) {
            handler.postDelayed(this, TICK_MS);
        }
    }
}
