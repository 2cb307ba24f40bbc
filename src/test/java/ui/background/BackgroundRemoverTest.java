/*
 * Drives the BackgroundRemover screen under Robolectric with native graphics, so bitmaps hold real
 * pixels. Each test writes a photo to a temporary PNG and launches the activity with its path. It
 * then finds the auto or manual page among the attached fragments and acts on it with clicks, seek
 * bar changes and touch events sent through the window. Because some results arrive from other
 * threads, waitFor alternates draining the main looper with short sleeps until a condition holds.
 * A save ends in an ApplyFilter start carrying the original path and the cut-out PNG, which the
 * tests decode and inspect.
 */
package ui.background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import ads.BitmapUtils;
import drawing.DrawingView;
import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;
import maa.runawayaurora.effect_video.ui.activities.BackgroundRemover;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundRemoverTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The three colours differ only in red: NEAR_A by 12 from A, FAR_A by 40. With threshold 20,
     * the magic test expects NEAR_A to be cleared along with A and FAR_A to be kept.
     */
    private static final int A = Color.rgb(200, 40, 40), NEAR_A = Color.rgb(212, 40, 40), FAR_A = Color.rgb(240, 40, 40);

    private ActivityController<BackgroundRemover> controller;
    private BackgroundRemover activity;
    /**
     * Absolute path of the temporary photo; the tests expect it back unchanged in the path extra
     * of the ApplyFilter start.
     */
    private String path;

    // The screen as the picker opens it: BackgroundRemover with the photo's path.
    private void open(Bitmap photo) throws Exception {
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the activity reads back exactly
            // these colours.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        path = file.getAbsolutePath();
        // setup() runs create, start and resume and makes the window visible, so the pages and
        // their views exist when open returns.
        controller = Robolectric.buildActivity(BackgroundRemover.class,
                new Intent().putExtra("path", path)).setup();
        activity = controller.get();
    }

    /**
     * Returns the first attached fragment of the type. When that page has not been added, it fails
     * the test rather than returning null.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    // Glide, the magic fill and the save run on their own threads.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 20 ms, about 10 s. Each round runs the main-thread tasks that
        // other threads have posted, and the assert after the loop fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    // Left half A; top right near A (within threshold 20), bottom right far from A.
    private static Bitmap regions() {
        int[] px = new int[200 * 200];
        // Index i is pixel (i % 200, i / 200). An x below 100 is A; otherwise a y below 100 is
        // NEAR_A. For example, i = 20150 is (150, 100), so FAR_A.
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? A : i / 200 < 100 ? NEAR_A : FAR_A;
        return Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888);
    }

    // The manual page, opened by its tab in the bottom bar.
    private BackgroundRemoverFragment2 manual() throws Exception {
        // Clicks the bottom bar's second child, the manual page's tab, then waits until that
        // page's DrawingView holds a bitmap.
        open(regions());
        ((ViewGroup) activity.findViewById(R.id.smoothBottomBar)).getChildAt(1).performClick();
        BackgroundRemoverFragment2 f = fragment(BackgroundRemoverFragment2.class);
        waitFor(() -> f.drawView.getFinalBitmap() != null);
        return f;
    }

    // Sent through the window as a device sends it, at (x, y) of the view before any zoom or pan.
    private static void touch(View v, int action, float x, float y) {
        // Uses the parent's window position plus the view's left and top, which leaves out the
        // view's own translation and scale.
        int[] at = new int[2];
        ((View) v.getParent()).getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + v.getLeft() + x, at[1] + v.getTop() + y, 0);
        // Dispatched from the root so the event takes the normal route through the parents, any of
        // which may intercept it, as the pager could.
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private static Bitmap decode(String file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null for data it cannot decode, which the save test guards
            // against with assertNotNull.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int alphaAt(DrawingView v, int x, int y) {
        // A value of 0 means the editor has erased the pixel; 255 means it is untouched.
        return Color.alpha(v.getFinalBitmap().getPixel(x, y));
    }

    @Test
    public void autoCutsTheSubjectOutOfAPlainBackdropAndSavesIt() throws Exception {
        // A white 100 x 100 image with a red square from 30 to 70: (2, 2) is backdrop and the
        // centre (50, 50) is subject.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(30, 30, 70, 70, red);
        open(photo);
        BackgroundRemoverFragment f = fragment(BackgroundRemoverFragment.class);
        waitFor(() -> f.editorView.getFinalBitmap() != null);

        Bitmap cut = f.editorView.getFinalBitmap();
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        int centre = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        assertTrue(Color.alpha(centre) > 200);
        // A red of 255 shows the subject keeps its colour, not only its opacity.
        assertEquals(255, Color.red(centre));
        // Still on page 0, the auto page: a cut that finds a subject does not switch to manual.
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Save behind the interstitial (the stand-in fails): the PNG of the cut-out goes to the editor.
        f.saveView.performClick();
        // Peek waits without consuming the recorded start, which getNextStartedActivity then
        // takes.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyFilter.class.getName(), next.getComponent().getClassName());
        // The original path is passed on unchanged, while the cut-out travels as its own file
        // under no_bg.
        assertEquals(path, next.getStringExtra("path"));
        Bitmap saved = decode(next.getStringExtra("no_bg"));
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertTrue(Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 200);
    }

    @Test
    public void autoOnAUniformImageFindsNothingAndTurnsToTheManualPage() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A single colour everywhere leaves no subject to separate from the backdrop.
        photo.eraseColor(Color.GRAY);
        open(photo);
        BackgroundRemoverFragment f = fragment(BackgroundRemoverFragment.class);
        // The switch to page 1 comes from the activity itself after the automatic cut fails.
        waitFor(() -> activity.viewPager.getCurrentItem() == 1);
        // Runs the tasks still queued so the toast has been shown before it is read.
        shadowOf(getMainLooper()).idle();
        // utilcode's toast puts its text in a view of its own.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.auto_not_working), toast.getText().toString());
        assertEquals(null, f.editorView.getFinalBitmap());
    }

    @Test
    public void touchErasesAStrokeOfTheRadiusAtTheOffset_undoAndRedoFollow() throws Exception {
        BackgroundRemoverFragment2 f = manual();
        View undo = f.rootView.findViewById(R.id.undo), redo = f.rootView.findViewById(R.id.redo);
        assertFalse(undo.isEnabled());
        f.offsetSeekBar.setProgress(350);   // offset 50
        f.radiusSeekBar.setProgress(10);    // radius 20
        // a stroke left to right: the editor keeps it, the pager stays on the manual page
        touch(f.drawView, MotionEvent.ACTION_DOWN, 50, 110);
        // MOVE events every 20 px from x 70 to 150 keep the stroke continuous.
        for (int x = 70; x <= 150; x += 20) touch(f.drawView, MotionEvent.ACTION_MOVE, x, 110);
        touch(f.drawView, MotionEvent.ACTION_UP, 150, 110);
        // Runs queued main-thread work so the undo and redo buttons reflect the finished stroke.
        shadowOf(getMainLooper()).idle();

        // Offset 50 puts the eraser 50 px above the finger, so touches at y 110 clear y 60. A
        // radius of 20 reaches y 75, which is 15 below, but not y 82, which is 22 below. The
        // finger's own row stays opaque.
        assertEquals(0, alphaAt(f.drawView, 50, 60));
        assertEquals(0, alphaAt(f.drawView, 150, 60));
        assertEquals(0, alphaAt(f.drawView, 150, 75));
        assertEquals(255, alphaAt(f.drawView, 150, 82));
        assertEquals(255, alphaAt(f.drawView, 50, 110));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // One undo restores the whole stroke; redo is then enabled and shown at full alpha, 1.0.
        undo.performClick();
        assertEquals(255, alphaAt(f.drawView, 50, 60));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        assertEquals(1.0f, redo.getAlpha(), 0);

        redo.performClick();
        assertEquals(0, alphaAt(f.drawView, 50, 60));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        // A disabled redo is dimmed to alpha 0.3.
        assertEquals(0.3f, redo.getAlpha(), 0);
    }

    @Test
    public void magicClearsThePixelsWithinTheThresholdOfTheTouchedColour() throws Exception {
        BackgroundRemoverFragment2 f = manual();
        Bitmap before = f.drawView.getFinalBitmap();
        // Points are fractions of the editor bitmap, so they fall in the same regions whatever
        // size the photo was given. w/4 lies in A's half, while 3w/4 lies in NEAR_A above the
        // middle and in FAR_A below it.
        int w = before.getWidth(), h = Math.min(before.getHeight(), w);
        f.magicView.performClick();
        f.secondOffsetSeekBar.setProgress(300);  // offset 0
        f.thresholdSeekBar.setProgress(10); // threshold 20
        tap(f.drawView, w / 4, h / 2);
        // The fill runs off the main thread; the tapped pixel turning clear shows its result has
        // reached the view.
        waitFor(() -> alphaAt(f.drawView, w / 4, h / 2) == 0);

        // NEAR_A at (3w/4, h/4) is cleared because it is within the threshold of the touched A,
        // while FAR_A at (3w/4, 3h/4) is kept.
        assertEquals(0, alphaAt(f.drawView, w / 4, h / 4));
        assertEquals(0, alphaAt(f.drawView, w * 3 / 4, h / 4));
        assertEquals(255, alphaAt(f.drawView, w * 3 / 4, h * 3 / 4));
        assertEquals(View.GONE, f.waveProgress.getVisibility());
    }

    @Test
    public void zoomModeErasesNothing() throws Exception {
        BackgroundRemoverFragment2 f = manual();
        Bitmap before = f.drawView.getFinalBitmap();
        // In zoom mode, a one-finger drag pans instead of erasing.
        f.zoomView.performClick();
        touch(f.drawView, MotionEvent.ACTION_DOWN, 50, 150);
        for (int x = 80; x <= 170; x += 30) touch(f.drawView, MotionEvent.ACTION_MOVE, x, 160);
        touch(f.drawView, MotionEvent.ACTION_UP, 170, 160);
        shadowOf(getMainLooper()).idle();

        assertTrue(before.sameAs(f.drawView.getFinalBitmap()));
        // The drag runs from x 50 to 170, so the view is moved 170 - 50 = 120 px while the bitmap
        // stays the same.
        assertEquals(120f, f.drawView.getTranslationX(), 0.01f);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(f.rootView.findViewById(R.id.undo).isEnabled());
    }

    @Test
    public void saveWritesTheErasedPngAndOpensTheEditor() throws Exception {
        BackgroundRemoverFragment2 f = manual();
        // Progress 300 is offset 0, so the tap clears the pixel under the finger at (60, 60) while
        // (150, 60) stays opaque.
        f.offsetSeekBar.setProgress(300);
        tap(f.drawView, 60, 60);
        f.saveView.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyFilter.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("path"));
        Bitmap saved = decode(next.getStringExtra("no_bg"));
        assertNotNull(saved);
        assertEquals(0, Color.alpha(saved.getPixel(60, 60)));
        assertEquals(255, Color.alpha(saved.getPixel(150, 60)));
        assertFalse(f.loadingDialog.isShowing());
    }

    // Offset bars (both, on both pages) give progress - 300; a mode switch puts offset + 300 back.
    @Test
    public void barsMapOntoTheEditor() throws Exception {
        BackgroundRemoverFragment2 f2 = manual();
        BackgroundRemoverFragment f1 = fragment(BackgroundRemoverFragment.class);
        // Covers both bars of the auto page: 120 - 300 = -180 and 0 - 300 = -300.
        for (SeekBar bar : new SeekBar[]{f1.offsetSeekBar, f1.secondOffsetSeekBar}) {
            bar.setProgress(120);
            assertEquals(-180, f1.editorView.getOffset());
            bar.setProgress(0);
            assertEquals(-300, f1.editorView.getOffset());
        }
        f2.offsetSeekBar.setProgress(340);
        assertEquals(40, f2.drawView.getOffset());
        // Switching to magic copies offset 40 into the second bar as 40 + 300 = 340. Setting that
        // bar to 250 then gives -50, and touch copies 250 back to the first bar.
        f2.magicView.performClick();
        assertEquals(340, f2.secondOffsetSeekBar.getProgress());
        f2.secondOffsetSeekBar.setProgress(250);
        assertEquals(-50, f2.drawView.getOffset());
        f2.touchView.performClick();
        assertEquals(250, f2.offsetSeekBar.getProgress());
    }

    @Test
    public void modeButtonsStayExclusive() throws Exception {
        BackgroundRemoverFragment2 f2 = manual();
        BackgroundRemoverFragment f1 = fragment(BackgroundRemoverFragment.class);
        // For each page, slots 0 to 2 are the touch, magic and zoom buttons. Slot 3 is the layout
        // touch shows, and slot 4 is the one magic shows.
        View[][] pages = {{f1.touchView, f1.magicView, f1.zoomView, f1.offsetLayout, f1.thresholdLayout},
                {f2.touchView, f2.magicView, f2.zoomView, f2.offsetSeekLayout, f2.thresholdSeekLayout}};
        for (View[] p : pages) {
            // The picks revisit earlier modes and click the active one twice in a row. Each time,
            // exactly the picked button must be activated.
            for (int pick : new int[]{1, 2, 0, 1, 1, 0}) {
                p[pick].performClick();
                for (int i = 0; i < 3; i++) assertEquals(i == pick, p[i].isActivated());
                if (pick == 0) assertEquals(View.VISIBLE, p[3].getVisibility());
                if (pick == 1) assertEquals(View.VISIBLE, p[4].getVisibility());
            }
        }
        // In zoom the bars are off; touch turns its own back on.
        f2.zoomView.performClick();
        assertFalse(f2.secondOffsetSeekBar.isEnabled());
        f2.touchView.performClick();
        assertTrue(f2.radiusSeekBar.isEnabled());
        // Touch enables its radius bar but leaves the threshold bar, which magic uses, off.
        assertFalse(f2.thresholdSeekBar.isEnabled());
    }

    // Smaller images are enlarged up to the bounds, never past them.
    @Test
    public void scaleToFitStaysInsideTheBounds() {
        // 80 x 100 into 128 x 128: the height limits, at scale 1.28, so the width is 80 * 1.28 =
        // 102.4, kept as 102.
        Bitmap portrait = BitmapUtils.scaleToFit(Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888), 128, 128);
        assertEquals(102, portrait.getWidth());
        assertEquals(128, portrait.getHeight());
        // 30 x 60 into 40 x 128: the width limits, at scale 4/3, so the height is 60 * 4/3 = 80,
        // well under 128.
        Bitmap tall = BitmapUtils.scaleToFit(Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888), 40, 128);
        assertEquals(40, tall.getWidth());
        assertEquals(80, tall.getHeight());
    }

    /**
     * Overrides pause and resume to note which ran last instead of doing any ad work.
     */
    static class RecordingAdView extends AdView {
        String last = "";

        RecordingAdView(Context context) {
            super(context);
        }

        @Override public void pause() { last = "pause"; }

        @Override public void resume() { last = "resume"; }
    }

    // Leaving the screen pauses the banner of the page shown; coming back resumes it.
    @Test
    public void bannersResumeWhenTheScreenComesBack() throws Exception {
        open(regions());
        RecordingAdView auto = new RecordingAdView(activity), manual = new RecordingAdView(activity);
        // Replaces the auto page's banner so the pause and resume below can be seen reaching it.
        fragment(BackgroundRemoverFragment.class).adManager.adMobBanner = auto;
        controller.pause().resume();
        assertEquals("resume", auto.last);
        ((ViewGroup) activity.findViewById(R.id.smoothBottomBar)).getChildAt(1).performClick();
        // Lets the page switch complete before the manual page's banner is replaced.
        shadowOf(getMainLooper()).idle();
        fragment(BackgroundRemoverFragment2.class).adManager.adMobBanner = manual;
        controller.pause().resume();
        assertEquals("resume", manual.last);
    }

    // A failed save closes the dialog and says so; a save that ends after the screen is gone opens nothing.
    @Test
    public void saveResultsCloseTheDialogAndNeedTheScreen() throws Exception {
        BackgroundRemoverFragment2 f2 = manual();
        BackgroundRemoverFragment f1 = fragment(BackgroundRemoverFragment.class);
        // Counts the toasts shown so far, so the two failures below must add exactly two.
        int toasts = ShadowToast.shownToastCount();
        // The dialog is shown first so onError can be seen closing it.
        f1.loadingDialog.show("", "");
        new SaveCallback(f1).onError(new IOException("No space left on device"));
        assertFalse(f1.loadingDialog.isShowing());
        f2.loadingDialog.show("", "");
        new SaveCallback2(f2).onError(new IOException("No space left on device"));
        assertFalse(f2.loadingDialog.isShowing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.save_failed), android.R.id.message));

        // The activity is taken through to destroy, so a success arriving afterwards must start
        // nothing.
        controller.pause().stop().destroy();
        new SaveCallback(f1).onSuccess(path);
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }
}
