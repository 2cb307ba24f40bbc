/*
 * Drives the ApplyFilter editor under Robolectric, with native graphics and a shadowed
 * GPUImageView, after opening it with a small generated cut-out and photo. Helpers build PNGs and
 * pump the main looper while Glide and the dialog finish on their own threads. They also read
 * GPUImage's private state by reflection: the bitmap it is filtering, and the float fields of each
 * pass in its filter group. Each test opens a fresh activity through open() and checks one area:
 * background choice, the adjustment bars and their filter values, the mode switch, saving and the
 * rating prompt, error callbacks, the hand-off to the video screen, and touch gestures on the
 * cut-out.
 */
package maa.runawayaurora.effect_video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ui.handlers.AddSongCallback;
import app.ui.handlers.SaveImageCallback;
import io.reactivex.observers.DisposableSingleObserver;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ShadowGPUImageView;
import maa.runawayaurora.effect_video.ui.views.movableimageview.MovableImageView;
import ui.filter.adapters.FilterThumbAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImageView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyFilterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reportOpenGlEs2() {
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so this reports OpenGL ES
        // 2.0; it is set before each test builds its activity, so GPUImage sees it when its view
        // is created.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Clearing the stored preferences keeps state that one test saves through SPUtils, such as
        // a rating answer, from changing how the next test behaves.
        SPUtils.getInstance().clear();
    }

    /** A PNG of one colour with a rectangle of another in its middle. */
    File png(String name, int width, int height, int color, int inner) throws Exception {
        // ARGB_8888 keeps an alpha channel, so a TRANSPARENT outer colour survives into the PNG,
        // as the cut-out needs.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint paint = new Paint();
        paint.setColor(inner);
        // The inner rectangle spans the middle half on each axis: for the 40x30 cut-out it covers
        // x 10 to 30 and y 7.5 to 22.5, so the centre pixel always has the inner colour.
        new Canvas(bitmap).drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        // The file lives in the rule's temporary folder, which JUnit deletes after each test;
        // newFile throws if the same name is used twice in one test.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the pixel colours read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Glide decodes and the dialog waits on their own threads and clocks: run both until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the fake main-looper clock by 100 ms, so delayed posts such as
        // dialog timers fire, and sleeps 20 ms of real time, so background decode threads can
        // progress. Over 300 rounds that allows about 30 s of looper time and at least 6 s of real
        // time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A condition that is still false after the last round fails the test here, rather than at
        // some later assertion with a less direct message.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the editor as the remover does, with a cut-out (red middle) and a blue 3:2 photo. */
    ApplyFilter open() throws Exception {
        // "no_bg" carries the transparent cut-out with a red middle, and "path" carries the plain
        // blue 60x40 photo, whose 1.5 ratio the first test expects the frame to take.
        Intent intent = new Intent(app, ApplyFilter.class)
                .putExtra("no_bg", png("cutout.png", 40, 30, Color.TRANSPARENT, Color.RED).getPath())
                .putExtra("path", png("photo.png", 60, 40, Color.BLUE, Color.BLUE).getPath());
        // setup() runs the activity through create, start, resume and visible, so its views are
        // laid out before the wait begins.
        ApplyFilter filter = Robolectric.buildActivity(ApplyFilter.class, intent).setup().get();
        // The editor loads its images behind a loading dialog, and the helper returns only once
        // that dialog has closed, so every test starts from a loaded editor.
        waitUntil(() -> !filter.loadingDialog.isShowing());
        return filter;
    }

    /** decodeFile needs the JVM's file descriptors opened to the host: read the bytes instead. */
    static Bitmap decode(String path) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        // decodeByteArray returns null for bytes it cannot decode, so a bad file makes the
        // caller's first getPixel throw.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static Bitmap gpuImageOf(ApplyFilter filter) {
        // Reads GPUImage's private currentBitmap field by reflection; the tests compare it by
        // identity with defaultBackground and read its pixels.
        return ReflectionHelpers.getField(filter.gpuImage.getGPUImage(), "currentBitmap");
    }

    static <T> T pass(ApplyFilter filter, Class<T> type) {
        // The cast assumes the view's filter is a GPUImageFilterGroup; any other filter throws
        // ClassCastException here.
        for (GPUImageFilter f : ((GPUImageFilterGroup) filter.gpuImage.getFilter()).getFilters()) {
            // Returns the first pass of the requested class, so if a chain held two passes of one
            // type, only the earlier one could ever be read.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the chain");
    }

    static float value(ApplyFilter filter, Class<?> type, String field) {
        // The private field is read by name and unboxed to float, so a misspelt name or a field of
        // another type fails the calling test.
        return ReflectionHelpers.getField(pass(filter, type), field);
    }

    @Test
    public void openingShowsTheCutOutOverTheBackgroundInThePhotosShape() throws Exception {
        ApplyFilter filter = open();
        Bitmap cutout = ((BitmapDrawable) filter.foreground.getDrawable()).getBitmap();
        // The centre of the cut-out bitmap lies inside the red rectangle that png() drew.
        assertEquals(Color.RED, cutout.getPixel(cutout.getWidth() / 2, cutout.getHeight() / 2));
        // This checks identity, not pixel equality: the loaded background must be the very bitmap
        // object the activity keeps as defaultBackground.
        assertSame(filter.defaultBackground, gpuImageOf(filter));
        // the frame takes the photo's 3:2 shape
        View frame = filter.imagesContainer;
        // 60x40 gives 1.5; the 0.05 tolerance absorbs pixel rounding in the frame's measured size.
        assertEquals(1.5f, frame.getWidth() / (float) frame.getHeight(), 0.05f);
        assertEquals(View.VISIBLE, filter.foreground.getVisibility());
    }

    @Test
    public void aThumbnailAndAGalleryPickEachBecomeTheBackground() throws Exception {
        ApplyFilter filter = open();
        // the list's own URLs can't load here: its first entry is a local file
        FilterThumbAdapter thumbs = (FilterThumbAdapter) filter.bgRecyclerView.getAdapter();
        // The path is swapped after the row was bound, so the test relies on the click reading the
        // adapter's paths at the time of the tap.
        thumbs.paths.set(0, png("green.png", 20, 20, Color.GREEN, Color.GREEN).getPath());
        // Position 0 is on screen after setup, so its holder exists without any scrolling.
        RecyclerView.ViewHolder first = filter.bgRecyclerView.findViewHolderForAdapterPosition(0);
        ((FilterThumbAdapter.FilterThumbHolder) first).thumbnail.performClick();
        // A plain 20x20 fill has its colour everywhere, so green at (0,0) shows that the new image
        // has been drawn into the background.
        waitUntil(() -> gpuImageOf(filter).getPixel(0, 0) == Color.GREEN);
        // The bitmap object stays the same: the picked image is painted into defaultBackground
        // rather than replacing it.
        assertSame(filter.defaultBackground, gpuImageOf(filter));
        // a tap on a row that has no position yet (the list mid-update) changes nothing
        ((FilterThumbAdapter.FilterThumbHolder) thumbs.onCreateViewHolder(filter.bgRecyclerView, 0)).thumbnail.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, gpuImageOf(filter).getPixel(0, 0));

        filter.addBg.performClick();
        // The add button starts an activity for result; the test answers that same intent with
        // RESULT_OK and a file URI.
        Intent pick = shadowOf(filter).getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(png("yellow.png", 20, 20, Color.YELLOW, Color.YELLOW));
        shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil(() -> gpuImageOf(filter).getPixel(0, 0) == Color.YELLOW);
        assertSame(filter.defaultBackground, gpuImageOf(filter));
    }

    @Test
    public void eachToolShowsItsBarAndTheBarSetsItsFilterInTheChain() throws Exception {
        ApplyFilter filter = open();
        // Child 1 of the bottom bar opens the adjustment tools, and the background menu must close
        // along with it.
        filter.bottomBar.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, filter.editMenu.getVisibility());
        assertEquals(View.GONE, filter.bgMenu.getVisibility());
        // the list's rows in order: hue, vibrance, brightness, contrast, saturation, haze,
        // temperature, shadow, sharpen; each bar moved to its end (hue to 90 of 360)
        Object[][] tools = {
                {filter.hueSeekBar, 90, GPUImageHueFilter.class, "hue", 324f},
                {filter.vibranceSeekBar, 100, GPUImageVibranceFilter.class, "vibrance", 1.2f},
                {filter.brightnessSeekBar, 100, GPUImageBrightnessFilter.class, "brightness", 0.5f},
                {filter.contrastSeekBar, 100, GPUImageContrastFilter.class, "contrast", 2f},
                {filter.saturationSeekBar, 100, GPUImageSaturationFilter.class, "saturation", 2f},
                {filter.distanceHazeSeekBar, 100, GPUImageHazeFilter.class, "distance", 0.3f},
                {filter.temperatureSeekBar, 100, GPUImageWhiteBalanceFilter.class, "temperature", 8000f},
                {filter.shadowSeekBar, 100, GPUImageHighlightShadowFilter.class, "shadows", 1f},
                {filter.sharpenSeekBar, 100, GPUImageSharpenFilter.class, "sharpness", 2f},
        };
        RecyclerView rows = filter.adjustRecyclerView;
        for (int i = 0; i < tools.length; i++) {
            // RecyclerView creates holders only for rows in view, so each row is scrolled to and
            // the looper idled for layout before findViewHolderForAdapterPosition can return it.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            SeekBar bar = (SeekBar) tools[i][0];
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Opening a tool hides the bar of the tool opened before it, so only one bar shows at
            // a time.
            if (i > 0) assertEquals(View.GONE, ((SeekBar) tools[i - 1][0]).getVisibility());
            // setProgress calls the bar's change listener synchronously, so the pass is updated
            // before the next line without any looper step.
            bar.setProgress((Integer) tools[i][1]);
            // Each row's expected value is the float the activity sets for that bar position; for
            // example, hue at 90 of 360 must give 324, within 1e-4.
            assertEquals((Float) tools[i][4], value(filter, (Class<?>) tools[i][2], (String) tools[i][3]), 1e-4f);
        }
        // haze's second bar is the slope
        filter.slopeSeekBar.setProgress(0);
        // The slope bar at 0 must give -0.3, while haze's distance stays where the loop left it.
        assertEquals(-0.3f, value(filter, GPUImageHazeFilter.class, "slope"), 1e-4f);
    }

    static boolean shows(ApplyFilter filter, int icon) {
        // Assumes the switch's drawable is a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) filter.switchMode.getDrawable()).getBitmap();
        // sameAs compares size, config and pixels, so a separately loaded copy of the same icon
        // resource still matches.
        return shown.sameAs(((BitmapDrawable) ContextCompat.getDrawable(filter, icon)).getBitmap());
    }

    @Test
    public void switchModeFlipsItsIconAndTint() throws Exception {
        ApplyFilter filter = open();
        filter.switchMode.performClick();
        assertTrue(filter.toggleEnabled);
        assertTrue(shows(filter, R.drawable.enable));
        // Enabled mode removes the background tint entirely, so the tint list is null rather than
        // some neutral colour.
        assertNull(ViewCompat.getBackgroundTintList(filter.switchMode));
        filter.switchMode.performClick();
        assertFalse(filter.toggleEnabled);
        assertTrue(shows(filter, R.drawable.disable));
        assertEquals(ColorUtils.getColor(R.color.runawayColor), ViewCompat.getBackgroundTintList(filter.switchMode).getDefaultColor());
    }

    @Test
    public void savingWritesTheComposedPngToastsAndAsksForARatingUntilRated() throws Exception {
        ApplyFilter filter = open();
        filter.save.performClick();
        // The toast is the sign that the background save has finished writing the file.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.img_saved), android.R.id.message));
        // Exactly one file is expected in Pictures/runaway on the emulated external storage.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "runaway").listFiles();
        assertEquals(1, saved.length);
        Bitmap photo = decode(saved[0].getPath());
        // The saved image takes the width of the GPUImage view, not the width of the source photo.
        assertEquals(filter.gpuImage.getWidth(), photo.getWidth());
        // the cut-out in the middle, the background beside it
        assertEquals(Color.RED, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        // The left edge at mid-height lies outside the cut-out, so it must hold the background's
        // colour.
        assertEquals(filter.defaultBackground.getPixel(0, 0), photo.getPixel(0, photo.getHeight() / 2));
        // the unmoved cut-out is centred: as much background above its red middle as below it
        int top = 0, bottom = photo.getHeight() - 1;
        while (photo.getPixel(photo.getWidth() / 2, top) != Color.RED) top++;
        while (photo.getPixel(photo.getWidth() / 2, bottom) != Color.RED) bottom--;
        // The loops scan the centre column from each end to the first red rows. For an unmoved
        // cut-out the margins above and below match within 2 px; for example, 20 rows above and 21
        // below pass.
        assertEquals(top, photo.getHeight() - 1 - bottom, 2);

        // The rating prompt is the latest AlertDialog shown after the first save.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer must start an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(filter).getNextStartedActivity().getAction());
        // A second save after rating must toast again, while the earlier prompt stays closed.
        filter.save.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(rate.isShowing());
    }

    @Test
    public void aFailedSaveOrFrameClosesTheDialogAndSaysSo() throws Exception {
        ApplyFilter filter = open();
        // Toasts shown while the editor was opening are counted first, so that only the two error
        // toasts are measured.
        int toasts = ShadowToast.shownToastCount();
        // Both callbacks are run the same way, each with the loading dialog shown first, so that
        // its dismissal can be observed.
        for (DisposableSingleObserver<?> callback : new DisposableSingleObserver<?>[]{new SaveImageCallback(filter), new AddSongCallback(filter)}) {
            filter.loadingDialog.show("", "");
            // onError is called directly on the main thread, without any Single, so each
            // callback's reaction is checked on its own.
            callback.onError(new IOException("No space left on device"));
            assertFalse(filter.loadingDialog.isShowing());
        }
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.save_failed), android.R.id.message));
        // The failing frame callback must leave songAdded false, unlike the successful path
        // checked in the next test.
        assertFalse(filter.songAdded);
    }

    @Test
    public void addAudioOpensTheVideoScreenWithTheFrameAndTheOriginal() throws Exception {
        ApplyFilter filter = open();
        filter.addAudio.performClick();
        // The frame is written off the main thread, so the test waits until a started activity is
        // queued.
        waitUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Intent video = shadowOf(filter).getNextStartedActivity();
        assertEquals(ToVideoActivity.class.getName(), video.getComponent().getClassName());
        // "frame" names the composed image file, whose centre must still show the cut-out's red.
        Bitmap frame = decode(video.getStringExtra("frame"));
        assertEquals(Color.RED, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        int original = decode(video.getStringExtra("originalPath")).getPixel(0, 0);
        // The original photo is checked by channel ranges rather than by exact equality with
        // Color.BLUE.
        assertTrue(Color.blue(original) > 200 && Color.red(original) < 50);
        assertTrue(filter.songAdded);
    }

    @Test
    public void theChainRunsInOrderAndChangesNothingAtTheBarsStartingPositions() throws Exception {
        ApplyFilter filter = open();
        List<GPUImageFilter> chain = ((GPUImageFilterGroup) filter.gpuImage.getFilter()).getFilters();
        Class<?>[] order = {GPUImageContrastFilter.class, GPUImageBrightnessFilter.class,
                GPUImageSaturationFilter.class, GPUImageHueFilter.class, GPUImageVibranceFilter.class,
                GPUImageHighlightShadowFilter.class, GPUImageWhiteBalanceFilter.class,
                GPUImageSharpenFilter.class, GPUImageHazeFilter.class};
        assertEquals(order.length, chain.size());
        // The order of the passes is fixed; because assertSame compares classes, even a subclass
        // in a slot would fail.
        for (int i = 0; i < order.length; i++) assertSame(order[i], chain.get(i).getClass());
        // At the bars' starting positions every pass is neutral: contrast, saturation and
        // highlights are 1, and brightness, hue, vibrance, shadows, sharpness, distance and slope
        // are 0.
        assertEquals(1f, value(filter, GPUImageContrastFilter.class, "contrast"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageBrightnessFilter.class, "brightness"), 1e-4f);
        assertEquals(1f, value(filter, GPUImageSaturationFilter.class, "saturation"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageHueFilter.class, "hue"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageVibranceFilter.class, "vibrance"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageHighlightShadowFilter.class, "shadows"), 1e-4f);
        assertEquals(1f, value(filter, GPUImageHighlightShadowFilter.class, "highlights"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageSharpenFilter.class, "sharpness"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageHazeFilter.class, "distance"), 1e-4f);
        assertEquals(0f, value(filter, GPUImageHazeFilter.class, "slope"), 1e-4f);
    }

    /** One touch event on the view, with a pointer at each (x, y) pair given. */
    static void touch(View view, int action, float... xy) {
        // An odd trailing value in xy has no pair and is ignored, because the count rounds down.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the order of the pairs, so the first pair stays pointer 0 across
            // events, as in a real gesture.
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both the down time and the event time are the current uptime.
        long now = SystemClock.uptimeMillis();
        // The remaining arguments give no meta or button state, a precision of 1 in x and y,
        // device 0, and no edge flags, source or flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static float[] matrixOf(MovableImageView view) {
        float[] values = new float[9];
        // getValues fills the nine entries in row order, and the tests read them through the
        // Matrix.M* index constants.
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void theCutOutMovesZoomsAndTurnsUnderTheFingers() throws Exception {
        MovableImageView cutout = open().foreground;
        float[] start = matrixOf(cutout);
        touch(cutout, MotionEvent.ACTION_DOWN, 100, 100);
        touch(cutout, MotionEvent.ACTION_MOVE, 130, 90);
        float[] moved = matrixOf(cutout);
        // A drag of (+30, -10) from the down point must shift the translation by exactly that
        // amount.
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.01f);
        // a second finger 50 px to the right; both moved without spreading keep the size
        touch(cutout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 90, 180, 90);
        touch(cutout, MotionEvent.ACTION_MOVE, 130, 91, 180, 91);
        // Both fingers move 1 px down and keep their 50 px spacing, so the scale ratio is 1 and
        // MSCALE_X stays at its starting value.
        assertEquals(start[Matrix.MSCALE_X], matrixOf(cutout)[Matrix.MSCALE_X], 0.001f);
        // then both spread to 100 px, turned a quarter
        touch(cutout, MotionEvent.ACTION_MOVE, 130, 90, 130, 190);
        touch(cutout, MotionEvent.ACTION_UP, 130, 90);
        float[] turned = matrixOf(cutout);
        assertEquals(0f, turned[Matrix.MSCALE_X], 0.01f);
        // A turn of 90 degrees at scale s puts s·cos 90 = 0 in MSCALE_X and s·sin 90 = s in
        // MSKEW_Y; with s at twice the starting scale, that is 2 × start. This holds when the
        // starting matrix has no rotation.
        assertEquals(2 * start[Matrix.MSCALE_X], turned[Matrix.MSKEW_Y], 0.01f);
    }
}
