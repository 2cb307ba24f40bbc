/*
 * Holds one MediaPlayer for the object's lifetime. Callers prepare and control it directly.
 */
package audio;

import android.media.MediaPlayer;

/** Plays the preview's song; the video screen prepares it whenever the slideshow is rebuilt. */
public class SongPlayer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
}
