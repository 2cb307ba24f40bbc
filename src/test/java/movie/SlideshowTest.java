/*
 * Drives Slideshow, its segments and SlideshowPlayer under Robolectric, using in-memory photos
 * whose bitmaps are set directly. The transition table draws the second segment of a fresh
 * two-photo slideshow at the start, middle and end of its transition. It reads back the entering
 * and leaving photo rects, the clip rect and the entering alpha. A three-photo slideshow checks
 * how segments chain and how a time in milliseconds picks the segment to draw. The player test
 * walks the player's numeric states through start, pause, resume and the end of the slideshow,
 * with and without looping.
 */
package movie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import photos.LocalSlidePhoto;
import photos.PhotoSource;
import photos.SlidePhoto;
import segments.SlideSegment;
import timing.PlaybackTicker;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    // 40x20 photos centred in a 100x100 frame
    static final float[] BASE = {0, 25, 100, 75};
    static final float[] FULL = {0, 0, 100, 100};
    // The middle of the transition, which takes the segment's first second of three
    static final float MID = 1f / 6;

    final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

    /**
     * Each photo gets a ready 40x20 bitmap, so nothing has to load before drawing.
     */
    static PhotoSource source(int count) {
        List<SlidePhoto> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SlidePhoto photo = new LocalSlidePhoto(RuntimeEnvironment.getApplication(), null, 2);
            photo.bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            photos.add(photo);
        }
        return new PhotoSource(photos);
    }

    static float[] r(float left, float top, float right, float bottom) {
        return new float[]{left, top, right, bottom};
    }

    /**
     * Uses a new slideshow for every call so no rect carries over, and draws segment 1, whose
     * previous photo is photo 0; rects are compared to within 0.01 pixel.
     */
    void check(int type, float progress, float[] enter, float[] exit, float[] clip, int alpha) {
        SlideSegment segment = Slideshow.create(source(2), type).segments.get(1);
        segment.draw(canvas, progress);
        String at = "type " + type + " at " + progress;
        assertArrayEquals(at, enter, edges(segment.enterRect), 0.01f);
        assertArrayEquals(at, exit, edges(segment.exitRect), 0.01f);
        assertArrayEquals(at, clip, edges(segment.clipRect), 0.01f);
        assertEquals(at, alpha, segment.enterAlpha);
    }

    static float[] edges(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    @Test
    public void eachTransitionPlacesThePhotosAtItsStartMiddleAndEnd() {
        // Slide: the entering photo starts one frame width to the right and is half way in at MID.
        check(1, 0, r(100, 25, 200, 75), BASE, FULL, 255); // Slide
        check(1, MID, r(50, 25, 150, 75), BASE, FULL, 255);
        check(1, 1, BASE, BASE, FULL, 255);
        // Scale: the photo grows from a zero-sized rect at the frame's centre and reaches half
        // size at MID.
        check(2, 0, r(50, 50, 50, 50), BASE, FULL, 255); // Scale
        check(2, MID, r(25, 37.5f, 75, 62.5f), BASE, FULL, 255);
        check(2, 1, BASE, BASE, FULL, 255);
        // Translation: the start is BASE shifted by the frame size both right and down.
        check(3, 0, r(100, 125, 200, 175), BASE, FULL, 255); // Translation
        check(3, MID, r(50, 75, 150, 125), BASE, FULL, 255);
        check(3, 1, BASE, BASE, FULL, 255);
        // Window: the photos stay at BASE while the clip opens from the centre point to the full
        // frame.
        check(4, 0, BASE, BASE, r(50, 50, 50, 50), 255); // Window
        check(4, MID, BASE, BASE, r(25, 25, 75, 75), 255);
        check(4, 1, BASE, BASE, FULL, 255);
        // LeftRight: the photo enters from the left and pushes the leaving one right by the same
        // distance, a whole frame width by the end.
        check(5, 0, r(-100, 25, 0, 75), BASE, FULL, 255); // LeftRight
        check(5, MID, r(-50, 25, 50, 75), r(50, 25, 150, 75), FULL, 255);
        check(5, 1, BASE, r(100, 25, 200, 75), FULL, 255);
        // UpDown: the same push, coming from above and moving by a frame height.
        check(6, 0, r(0, -75, 100, -25), BASE, FULL, 255); // UpDown
        check(6, MID, r(0, -25, 100, 25), r(0, 75, 100, 125), FULL, 255);
        check(6, 1, BASE, r(0, 125, 100, 175), FULL, 255);
        // Fade: alpha rises from 0, through 128 at MID (half of 255), to 255.
        check(7, 0, BASE, BASE, FULL, 0); // Fade
        check(7, MID, BASE, BASE, FULL, 128);
        check(7, 1, BASE, BASE, FULL, 255);
    }

    @Test
    public void eachPhotoEntersFromTheOneBeforeAndFramesFindTheirSegment() {
        PhotoSource source = source(3);
        Slideshow slideshow = Slideshow.create(source, 7);
        // Photos chain in a ring: the first segment's previous photo is the last one, and each
        // later segment's is the photo before it.
        assertSame(source.get(2), slideshow.segments.get(0).previous);
        assertSame(source.get(0), slideshow.segments.get(1).previous);
        // Three segments of 3000 ms each.
        assertEquals(9000, slideshow.duration());
        // 3.5 s: half way through the second segment's fade
        slideshow.drawFrame(canvas, 3500);
        assertEquals(128, slideshow.segments.get(1).enterAlpha);
        // Only the segment that owns the frame is drawn; the others keep the empty rects of a
        // fresh segment.
        assertTrue(slideshow.segments.get(0).enterRect.isEmpty());
        assertTrue(slideshow.segments.get(2).enterRect.isEmpty());
        // Past the end: the last frame
        slideshow.drawFrame(canvas, 9500);
        // A time past the end draws the last segment at its end, with its photo at BASE.
        assertArrayEquals(BASE, edges(slideshow.segments.get(2).enterRect), 0.01f);
    }

    @Test
    public void thePlayerPausesResumesAndLoopsAtTheEnd() throws Exception {
        SlideshowPlayer player = new SlideshowPlayer(RuntimeEnvironment.getApplication());
        // Every data source reports a 60 s duration and prepares with no delay, so the song below
        // can be prepared and started at once.
        ShadowMediaPlayer.setMediaInfoProvider(song -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer song = player.songPlayer.mediaPlayer;
        song.setDataSource("song.mp3");
        song.prepare();
        // One photo with the fade gives a 3000 ms slideshow; the ticker reports back to the
        // player, which is how onTick reaches it.
        player.slideshow = Slideshow.create(source(1), 7);
        player.ticker = new PlaybackTicker(player.slideshow);
        player.ticker.listener = player;
        // Resuming before start leaves state 0 untouched.
        player.resume();
        assertEquals(0, player.state);
        player.setState(2);
        player.start();
        // Starting gives state 3 and plays the song. Pausing gives state 4 and stops both the
        // ticker and the song, and resuming returns to 3 with the ticker running.
        assertEquals(3, player.state);
        assertTrue(song.isPlaying());
        player.pause();
        assertEquals(4, player.state);
        assertFalse(player.ticker.running);
        assertFalse(song.isPlaying());
        player.resume();
        assertEquals(3, player.state);
        assertTrue(player.ticker.running);

        player.loop = true;
        // A tick at 3001 ms is past the 3000 ms end: with loop set, the ticker goes back to 0 and
        // the state stays 3.
        player.onTick(3001);
        assertEquals(0, player.ticker.position);
        assertEquals(3, player.state);
        player.loop = false;
        // Without loop, the same tick leaves the player in state 4 with the ticker stopped, as
        // after a pause.
        player.onTick(3001);
        assertEquals(4, player.state);
        assertFalse(player.ticker.running);
    }
}
