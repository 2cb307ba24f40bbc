/*
 * Opens ToVideoActivity as the editor does, with a blue frame and a red original. It checks the
 * slideshow the activity builds, changes of transition, song picking from files, content streams
 * and document providers, and MP4 export. Robolectric's media shadows supply a song length and an
 * H.264 encoder that copies its input to its output, so preview and export can run here. After
 * anything that rebuilds the show, the tests wait for movieMaker.state to reach 3, the value
 * open() waits for before the preview is checked.
 */
package maa.runawayaurora.effect_video.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import maa.runawayaurora.effect_video.R;
import movie.Slideshow;
import segments.SlideSegment;
import ui.filter.adapters.TransitionAdapter;

@RunWith(RobolectricTestRunner.class)
public class ToVideoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ToVideoActivity activity;

    @Before
    public void setUp() {
        // The host's media parts: a song of a minute, and an H.264 encoder that passes frames on
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // CodecConfig takes the input and output buffer sizes, 1 MiB each here, and the lambda
        // copies each input buffer to the output unchanged, so the exported size is exactly the
        // number of frames times the frame size.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
    }

    /** Opens the screen as the editor does and waits until the preview plays. */
    void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToVideoActivity.class)
                .putExtra("frame", png("frame.png", Color.BLUE))
                .putExtra("originalPath", png("original.png", Color.RED));
        activity = Robolectric.buildActivity(ToVideoActivity.class, intent).setup().get();
        await(() -> activity.movieMaker.state == 3);
    }

    String png(String name, int color) throws IOException {
        // An 8x6 bitmap gives a 4:3 photo, the ratio the preview must take.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Photos and Glide decode on their own threads: run the main looper until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // idle() runs only work that is already due and never moves the fake clock; the 20 ms
        // sleeps give background threads real time, up to about 20 s over 1000 rounds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openingPreparesTheSixSlidesAndStartsThePreview() throws Exception {
        // A song of 4 s, shorter than the show
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        open();
        Slideshow slideshow = activity.movieMaker.slideshow;
        assertEquals(6, slideshow.segments.size());
        for (int k = 0; k < 6; k++) {
            SlideSegment segment = slideshow.segments.get(k);
            // Every segment has type 7 when the screen opens; tapping a transition row replaces
            // it.
            assertEquals(7, segment.type);
            assertEquals(8, segment.photo.bitmap.getWidth());
            // Each segment's previous photo is the source before it, wrapping around: segment 0
            // takes source 5, since (0+5)%6 is 5.
            assertEquals(slideshow.source.get((k + 5) % 6), segment.previous);
        }
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(activity.movieMaker.ticker.running);
        assertTrue(activity.movieMaker.songPlayer.mediaPlayer.isPlaying());
        // The preview takes the photo's aspect (4:3) once it is laid out
        await(() -> activity.glTextureView.getLayoutParams().width > 0);
        // The ratio is cross-multiplied to avoid division: for 4:3, width×3 equals height×4, as
        // with 400×3 = 300×4.
        assertEquals(activity.glTextureView.getLayoutParams().width * 3, activity.glTextureView.getLayoutParams().height * 4);
        // The song ends before the show; when the show loops, it plays again from its start
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.movieMaker.songPlayer.mediaPlayer.isPlaying());
        // At 19 s the show has looped, since the export test fixes its length at 18 s, and the
        // song has restarted with it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(activity.movieMaker.songPlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void tappingATransitionRebuildsTheSlideshowWithIt() throws Exception {
        open();
        Slideshow before = activity.movieMaker.slideshow;
        RecyclerView list = activity.findViewById(R.id.transitionsRecyclerView);
        // Row 1 is "Up down"
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.transitionImg).performClick();
        await(() -> activity.movieMaker.state == 3);
        Slideshow after = activity.movieMaker.slideshow;
        // A tap builds a new Slideshow object rather than changing the old one.
        assertNotSame(before, after);
        assertEquals(6, after.segments.size());
        for (SlideSegment segment : after.segments) {
            assertEquals(6, segment.type);
        }
        assertEquals(6, activity.transitionType);
        // The adapter must mark row 1 as the selected one.
        assertEquals(1, ((TransitionAdapter) list.getAdapter()).selected);
    }

    /** Picks a song as the system picker returns it. */
    void pick(Uri uri) {
        activity.findViewById(R.id.addSong).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("audio/*", request.getType());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling runs any work the result handler posts, such as toasts, before the caller checks
        // the outcome.
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    static String toastText() {
        // ToastUtils sets a view of its own, so the text is read from the message TextView inside
        // that view.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    @Test
    public void aPickedMp3BecomesTheSongAndOtherFilesToast() throws Exception {
        open();
        File mp3 = folder.newFile("song.mp3");
        pick(Uri.fromFile(mp3));
        // A file URI to an existing .mp3 is kept unchanged as the song.
        assertEquals(Uri.fromFile(mp3), activity.songUri);
        // A new song rebuilds playback, so the test waits for state 3 again before the next pick.
        await(() -> activity.movieMaker.state == 3);

        // A provider that gives neither a path nor a name: its stream is copied into the cache
        Uri content = Uri.parse("content://com.example.songs/track/7");
        shadowOf(activity.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        pick(content);
        // When the provider gives neither a path nor a name, its stream is copied into a fixed
        // cache file, audio.mp3.
        File copy = new File(activity.getCacheDir(), "audio.mp3");
        assertEquals(Uri.fromFile(copy), activity.songUri);
        assertEquals(3, copy.length());
        // A second such pick is copied too
        Uri second = Uri.parse("content://com.example.songs/track/8");
        shadowOf(activity.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        pick(second);
        // The second copy overwrites that same file, so its length is the new stream's 4 bytes,
        // not 7.
        assertEquals(4, copy.length());

        // The .wav file exists but is rejected by its extension.
        pick(Uri.fromFile(folder.newFile("song.wav")));
        assertEquals(activity.getString(R.string.audio_format_not_supported), toastText());
        // gone.mp3 was never created, so the pick fails with song_not_found.
        pick(Uri.fromFile(new File(folder.getRoot(), "gone.mp3")));
        assertEquals(activity.getString(R.string.song_not_found), toastText());
        // Neither rejected pick replaces the song chosen before them.
        assertEquals(Uri.fromFile(copy), activity.songUri);
    }

    /** A documents provider as the system's: names, _data paths and the mp3 type by URI. */
    public static class SongProvider extends ContentProvider {
        /**
         * Answers are keyed as the first projection column, a space and the URI, followed by "?"
         * and the first selection argument when arguments are given, as in "_data <audio table
         * URI>?42". A missing key yields an empty cursor, and the map is static, so tests fill it
         * directly before picking.
         */
        static final Map<String, String> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns follow the requested projection, so the activity can read the
            // value by the column it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            String value = rows.get(projection[0] + " " + uri + (args == null ? "" : "?" + args[0]));
            if (value != null) {
                cursor.addRow(new Object[]{value});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed audio/mpeg, so type checks pass for every document.
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    File externalFile(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates the parent folders, such as Download/A/B/C/D; createNewFile must return
        // true, so the file must not already exist.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void documentUrisResolveToTheFilesTheyName() throws Exception {
        String storage = "com.android.externalstorage.documents";
        String downloads = "com.android.providers.downloads.documents";
        String media = "com.android.providers.media.documents";
        // The "media" authority answers the audio table query made in the media document case.
        Robolectric.setupContentProvider(SongProvider.class, "media");
        for (String authority : new String[]{storage, downloads, media}) {
            Robolectric.setupContentProvider(SongProvider.class, authority);
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            // Each authority also gets a ProviderInfo and a PROVIDER_INTERFACE filter, so
            // DocumentsContract.isDocumentUri accepts URIs with these authorities.
            info.packageName = "documents." + authority;
            info.name = SongProvider.class.getName();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                    new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        // Maps the mp3 extension to audio/mpeg for when the activity asks MimeTypeMap.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        open();

        // "<volume>:<path>" on the primary volume
        File music = externalFile("Music/a.mp3");
        // The document id "primary:Music/a.mp3" splits at the colon into the primary volume and a
        // path under external storage.
        pick(DocumentsContract.buildDocumentUri(storage, "primary:Music/a.mp3"));
        assertEquals(Uri.fromFile(music), activity.songUri);

        // A download by its name, in the Download folder
        File download = externalFile("Download/b.mp3");
        Uri byName = DocumentsContract.buildDocumentUri(downloads, "12");
        // The download id "12" says nothing about its file, so the name from _display_name is
        // looked up in the Download folder.
        SongProvider.rows.put("_display_name " + byName, "b.mp3");
        pick(byName);
        assertEquals(Uri.fromFile(download), activity.songUri);

        // A download by its raw path: its folders under Download are kept
        File nested = externalFile("Download/A/B/C/D/c.mp3");
        // A raw id carries the absolute path after "raw:", and the nested folders must be kept,
        // not flattened to Download/c.mp3.
        Uri rawUri = DocumentsContract.buildDocumentUri(downloads, "raw:" + nested.getPath());
        SongProvider.rows.put("_display_name " + rawUri, "c.mp3");
        pick(rawUri);
        assertEquals(Uri.fromFile(nested), activity.songUri);

        // A media document: the audio table's _data for its id
        File song = folder.newFile("d.mp3");
        SongProvider.rows.put("_data " + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "?42", song.getPath());
        // "audio:42" splits into the audio table and id 42, and the id reaches the provider as the
        // first selection argument.
        pick(DocumentsContract.buildDocumentUri(media, "audio:42"));
        assertEquals(Uri.fromFile(song), activity.songUri);

        // An "msf" download found by its name in the Download folder
        File msf = externalFile("Download/e.mp3");
        // An "msf:" id also carries no path, so it is resolved through its display name, like the
        // numbered download.
        Uri msfUri = DocumentsContract.buildDocumentUri(downloads, "msf:15");
        SongProvider.rows.put("_display_name " + msfUri, "e.mp3");
        pick(msfUri);
        assertEquals(Uri.fromFile(msf), activity.songUri);
    }

    @Test
    public void saveExportsTheMp4WithTheSongWithProgressToTheEnd() throws Exception {
        open();
        File mp3 = folder.newFile("song.mp3");
        pick(Uri.fromFile(mp3));
        await(() -> activity.movieMaker.state == 3);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/runaway");
        activity.findViewById(R.id.save).performClick();
        // The file appears before the export ends, so the test then waits for the dialog to close
        // and for isExporting to clear.
        await(() -> dir.list() != null && dir.list().length == 1);
        await(() -> !activity.loadingDialog.isShowing() && !activity.isExporting);
        File video = dir.listFiles()[0];
        // The name is runaway_video_, then digits, an underscore and .mp4.
        assertTrue(video.getName().matches("runaway_video_\\d+_\\.mp4"));
        // The progress text must have reached 100% by the time the dialog closes.
        assertEquals("100%", activity.loadingDialog.percentText.getText().toString());
        // The fake encoder passes frames on as they are: 18 s at 30 frames a second, in NV12
        int width = activity.glTextureView.getWidth() / 2 * 2;
        int height = activity.glTextureView.getHeight() / 2 * 2;
        // 18 s at 30 frames a second makes 540 frames, each taking width×height bytes of luma plus
        // half as much chroma; 540L keeps the product in long.
        assertEquals(540L * width * height * 3 / 2, video.length());
        // The saved video must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        // The export records the picked song's file path in musicPath.
        assertEquals(mp3.getPath(), activity.musicPath);
    }
}
