/*
 * Runs VideoExporter end to end on the test thread, using Robolectric's codec and extractor
 * shadows. The video encoder is a fake that copies each input buffer to its output, and the song
 * is an extractor track of 3000 bytes. Because of this, the output file's length can be worked out
 * from the frame size, the frame count and the song bytes. The test records the start, every
 * progress step and the finish in order, then checks that the exporter's handler thread has ended.
 */
package recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.media.MediaFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import movie.Slideshow;
import photos.LocalSlidePhoto;
import photos.PhotoSource;
import photos.SlidePhoto;
import renderers.ExportRenderer;

@RunWith(RobolectricTestRunner.class)
public class VideoExporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportEncodesEveryFrameAndMuxesTheSong() throws Exception {
        // The fake codecs pass their input on: frames as NV12, the song's bytes as they are
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));
        String song = folder.newFile("song.mp3").getPath();
        // The song file itself is empty; its one audio track, 44.1 kHz stereo MPEG, comes from the
        // extractor shadow with 3000 bytes of data.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song), MediaFormat.createAudioFormat("audio/mpeg", 44100, 2), new byte[3000]);

        List<SlidePhoto> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SlidePhoto photo = new LocalSlidePhoto(RuntimeEnvironment.getApplication(), null, 2);
            photo.bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            photos.add(photo);
        }
        VideoExporter exporter = new VideoExporter(RuntimeEnvironment.getApplication());
        exporter.renderer = new ExportRenderer(null);
        // Two photos with the type-5 transition make the 6 s slideshow that the frame count below
        // is based on.
        exporter.renderer.setSlideshow(Slideshow.create(new PhotoSource(photos), 5));
        // An odd width is rounded down to the even size H.264 takes
        exporter.width = 9;
        exporter.height = 6;
        exporter.frameRate = 10;
        exporter.bitRate = 8000000;
        exporter.iFrameInterval = 1;
        exporter.outputPath = new File(folder.getRoot(), "out.mp4").getPath();
        exporter.audioPath = song;
        List<String> events = new ArrayList<>();
        // Only lifecycle calls are recorded here. onProgress is left empty so the counts come from
        // progressListener alone, and a cancel or failure would add an event and break the count.
        exporter.listener = new VideoExporter.Listener() {
            public void onStarted() {
                events.add("started");
            }

            public void onFinished() {
                events.add("finished");
            }

            public void onProgress(int progress) {
            }

            public void onCancelled() {
                events.add("cancelled");
            }

            public void onFailed() {
                events.add("failed");
            }
        };
        // Records each step as done/total.
        exporter.progressListener = (done, total) -> events.add(done + "/" + total);
        exporter.run();

        // 6 s at 10 frames a second
        assertEquals(62, events.size());
        assertEquals("started", events.get(0));
        for (int i = 1; i <= 60; i++) {
            assertEquals(i + "/60", events.get(i));
        }
        assertEquals("finished", events.get(61));
        // Each 8x6 NV12 frame is 8 × 6 × 3 / 2 = 72 bytes, so 60 frames give 4320 bytes; with the
        // song's 3000, the file holds 7320.
        assertEquals(60 * 8 * 6 * 3 / 2 + 3000, new File(exporter.outputPath).length());
        // Waits up to a second for the thread to end after run returns.
        exporter.handlerThread.join(1000);
        assertFalse(exporter.handlerThread.isAlive());
    }
}
