package photos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The slideshow's photos and their loading round: the video screen resets the counters and loads
 * each photo; once requiredCount loads have ended the listener hears it.
 */
public class PhotoSource {
    public interface ReadyListener {
        void onSourceReady(PhotoSource source, int readyCount, List<SlidePhoto> failed);
    }

    public final List<SlidePhoto> photos;
    public ReadyListener listener;
    public int requiredCount;
    public final List<SlidePhoto> readyPhotos = new ArrayList<>();
    // Loads of an older round that are still running; they count for the current one.
    public final Set<SlidePhoto> pending = new HashSet<>();
    public final Map<SlidePhoto, Future<?>> loading = new HashMap<>();
    public final AtomicInteger readyCount = new AtomicInteger();

    public PhotoSource(List<SlidePhoto> photos) {
        this.photos = photos;
    }

    public int size() {
        return photos.size();
    }

    public SlidePhoto get(int index) {
        return photos.get(index);
    }

    /** Called on the main thread when a photo's load has ended, decoded or not. */
    public void onPhotoLoaded(SlidePhoto photo) {
        loading.remove(photo);
        pending.remove(photo);
        if (photo.bitmap != null) {
            readyPhotos.add(photo);
        }
        if (readyCount.incrementAndGet() == requiredCount) {
            listener.onSourceReady(this, readyPhotos.size(), null);
        }
    }
}
