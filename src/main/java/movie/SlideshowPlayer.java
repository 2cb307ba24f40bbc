package movie;

import android.content.Context;
import android.media.MediaPlayer;

import audio.SongPlayer;
import recording.VideoExporter;
import renderers.SlideRenderer;
import timing.PlaybackTicker;

/**
 * Plays the slideshow in the preview with its song. States: 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused.
 */
public class SlideshowPlayer implements PlaybackTicker.Listener {
    public interface PrepareCallback {
        void onError(SlideshowPlayer player);

        void onPrepared(SlideshowPlayer player, int duration, int readyCount);

        void onProgress(SlideshowPlayer player, float progress);
    }

    public final Context context;
    public final SongPlayer songPlayer = new SongPlayer();
    public SlideRenderer renderer;
    public Slideshow slideshow;
    public PlaybackTicker ticker;
    public PrepareCallback prepareCallback;
    public VideoExporter.Listener playbackListener;
    public boolean loop;
    public int state;

    public SlideshowPlayer(Context context) {
        this.context = context;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void start() {
        if (state != 2 && state != 4) {
            return;
        }
        state = 3;
        ticker.start();
        songPlayer.mediaPlayer.start();
        if (playbackListener != null) {
            playbackListener.onStarted();
        }
    }

    /** Stops the clock and the song in any state; only playing turns into paused. */
    public void pause() {
        if (ticker != null) {
            ticker.stop();
        }
        MediaPlayer mediaPlayer = songPlayer.mediaPlayer;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (state == 3) {
            state = 4;
        }
    }

    public void resume() {
        if (state == 4) {
            start();
        }
    }

    public void seekTo(int ms) {
        ticker.seekTo(ms);
        songPlayer.mediaPlayer.seekTo(ms);
    }

    /** Plays the rebuilt slideshow from its start. */
    public void refresh() {
        seekTo(0);
        start();
    }

    @Override
    public void onTick(int ms) {
        if (ms > slideshow.duration()) {
            if (!loop) {
                pause();
                if (playbackListener != null) {
                    playbackListener.onFinished();
                }
                return;
            }
            seekTo(0);
            ms = 0;
            // A song that has ended stopped playing: start it again with the show
            if (state == 3) {
                songPlayer.mediaPlayer.start();
            }
        }
        if (renderer != null) {
            renderer.drawFrame(ms);
        }
    }
}
