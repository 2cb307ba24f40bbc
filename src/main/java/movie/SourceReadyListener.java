package movie;

import java.util.List;

import photos.PhotoSource;
import photos.SlidePhoto;

/** Turns the player prepared once every photo of its source has loaded. */
public class SourceReadyListener implements PhotoSource.ReadyListener {
    public final SlideshowPlayer player;

    public SourceReadyListener(SlideshowPlayer player) {
        this.player = player;
    }

    @Override
    public void onSourceReady(PhotoSource source, int readyCount, List<SlidePhoto> failed) {
        // onDestroy clears the callback
        SlideshowPlayer.PrepareCallback callback = player.prepareCallback;
        // Nothing to show when no photo could be decoded
        if (readyCount == 0 && source.size() > 0) {
            if (callback != null) {
                callback.onError(player);
            }
            return;
        }
        player.setState(2);
        if (callback != null) {
            callback.onPrepared(player, player.slideshow.duration(), readyCount);
        }
    }
}
