/*
 * Hosts an editing screen built around a DrawingView. onCreateView inflates the layout, wires the
 * toolbar, undo/redo and seek-bar listeners, and asks Glide for the image at the "path" argument.
 * Glide delivers the image to BitmapTarget, which stores it on the fragment, hides the spinner,
 * posts ResizeLayoutRunnable to fit it into mainLayout, and sets default seek values. The seek
 * bars turn their progress into offset, radius and threshold on drawView. saveImage runs SaveTask
 * in the background and hands the resulting path to SaveCallback2, while the ad banners and
 * interstitial follow the fragment lifecycle.
 */
package ui.background;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdManager;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ApplyFilterFinishClickListener;
import app.ui.handlers.FilterToggleClickListener;
import app.ui.handlers.ToolbarClickListener;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import dialogs.LoadingDialog;
import drawing.DrawingView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import maa.runawayaurora.effect_video.R;
import tasks.SaveTask;
import util.CommonUtils;

import java.util.Objects;

public class BackgroundRemoverFragment2 extends Fragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * These fields are read and written directly by the helper classes that receive this fragment.
     * For example, BitmapTarget sets bitmap, and ResizeLayoutRunnable reads bitmap, mainLayout and
     * drawView.
     */
    public DrawingView drawView;
    /**
     * Stays null until BitmapTarget.onResourceReady runs. It keeps the loaded bitmap, while
     * drawView gets a scaled copy.
     */
    public Bitmap bitmap;
    public View rootView;
    public RelativeLayout mainLayout;

    public ImageView magicView, bgTransparentView, touchView, zoomView, saveView;
    public LinearLayout offsetSeekLayout, thresholdSeekLayout;
    public SeekBar offsetSeekBar, radiusSeekBar, thresholdSeekBar, secondOffsetSeekBar;

    /**
     * Null when the fragment has no arguments or no "path" key. SaveCallback2 passes this value on
     * as the "path" extra.
     */
    public String imagePath;
    public ProgressBar waveProgress;
    /**
     * loadingDialog and adManager are only created when onCreateView runs with an activity; the
     * lifecycle methods null-check adManager before using it.
     */
    public LoadingDialog loadingDialog;
    public AdManager adManager;


    /**
     * Shows the loading dialog before subscribing, so that SaveCallback2 has a dialog to dismiss
     * in both outcomes. SaveAdListener calls this once the interstitial closes or fails.
     */
    public static void saveImage(BackgroundRemoverFragment2 fragment) {
        fragment.loadingDialog.show(StringUtils.getString(R.string.removingBg), StringUtils.getString(R.string.loading));
        // subscribeOn(io) keeps SaveTask off the UI thread. observeOn(mainThread) lets
        // SaveCallback2 touch the dialog and start an activity safely.
        Single.create(new SaveTask(fragment, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveCallback2(fragment));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_common_background_remover, container, false);
        this.mainLayout = this.rootView.findViewById(R.id.main_rel);
        // drawView is created in code rather than inflated, and only joins mainLayout when
        // ResizeLayoutRunnable adds it after the bitmap arrives.
        this.drawView = new DrawingView(getActivity());

        this.waveProgress = this.rootView.findViewById(R.id.waveAnimation);
        waveProgress.setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.md_pinko)));
        this.bgTransparentView = this.rootView.findViewById(R.id.bg_transparent);
        this.magicView = this.rootView.findViewById(R.id.magic);
        this.touchView = this.rootView.findViewById(R.id.touch);
        this.zoomView = this.rootView.findViewById(R.id.zoom);
        ImageViewCompat.setImageTintList(this.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
        ImageViewCompat.setImageTintList(this.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
        this.offsetSeekLayout = this.rootView.findViewById(R.id.lay_offset_seek);
        this.radiusSeekBar = this.rootView.findViewById(R.id.radius_seekbar);
        this.offsetSeekBar = this.rootView.findViewById(R.id.offset_seekbar);
        this.thresholdSeekLayout = this.rootView.findViewById(R.id.lay_threshold_seek);
        this.thresholdSeekBar = this.rootView.findViewById(R.id.threshold_seekbar);
        this.secondOffsetSeekBar = this.rootView.findViewById(R.id.offset_seekbar1);
        this.drawView.setAnimationView(this.waveProgress);
        ImageView undoView = this.rootView.findViewById(R.id.undo);
        // Undo and redo start disabled at 0.3 alpha, and FragmentUndoRedoListener switches them
        // when drawView reports changes.
        undoView.setEnabled(false);
        undoView.setAlpha(0.3f);
        undoView.setOnClickListener(new UndoClickListener(this));
        ImageView redoView = this.rootView.findViewById(R.id.redo);
        redoView.setEnabled(false);
        redoView.setAlpha(0.3f);
        redoView.setOnClickListener(new RedoClickListener(this));
        // The constructor takes redoView before undoView, which is the reverse of the order the
        // buttons are looked up here.
        this.drawView.setUndoRedoListener(new FragmentUndoRedoListener(this, redoView, undoView));
        TextView titleTextView = this.rootView.findViewById(R.id.title);
        if (getActivity() != null) {
            this.loadingDialog = new LoadingDialog(getActivity().getApplicationContext(), getActivity());
            titleTextView.setTypeface(CommonUtils.loadExtraBoldFont(getActivity()));
        }
        this.saveView = this.rootView.findViewById(R.id.save);
        this.rootView.findViewById(R.id.back).setOnClickListener(new ApplyFilterFinishClickListener(this, 1));
        if (getActivity() != null) {
            this.adManager = new AdManager(getActivity());
        }
        // When this is null, the Glide request below still runs with a null model.
        this.imagePath = getArguments() != null ? getArguments().getString("path") : null;
        if (getActivity() != null && isAdded()) {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // asBitmap makes Glide hand BitmapTarget a Bitmap, and the request is tied to the
            // activity's lifecycle.
            Glide.with(activity).asBitmap().load(this.imagePath).into(new BitmapTarget(this));
        }
        // Initial tool state: magic and zoom start inactive and touch starts active.
        magicView.setActivated(false);
        this.magicView.setOnClickListener(new FilterToggleClickListener(this, 2));
        this.saveView.setOnClickListener(new ActionClickListener(this, 2));
        touchView.setActivated(true);
        this.touchView.setOnClickListener(new ToolbarClickListener(this, 2));
        // performClick runs ToolbarClickListener once, so the touch tool's setup applies before
        // the user taps anything.
        this.touchView.performClick();
        this.zoomView.setActivated(false);
        this.zoomView.setOnClickListener(new EraseClickListener(this));
        // Shared by both offset seek bars, so whichever bar moved last sets the value. The offset
        // is progress minus 300: progress 500 gives 200, and progress 0 gives -300.
        SeekBar.OnSeekBarChangeListener offsetListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawView.setOffset(progress - 300);
                drawView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        this.secondOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Radius is progress plus 10, so progress 0 gives 10 and the default of 18 gives
                // 28.
                drawView.setRadius(progress + 10);
                drawView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads seekBar.getProgress(), which equals progress here, and adds 10, so the
                // default of 20 gives a threshold of 30.
                drawView.setThreshold(seekBar.getProgress() + 10);
                drawView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because adManager is only created when an activity was present in
        // onCreateView.
        if (adManager != null) {
            adManager.destroyInterstitial();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resumeBanners();
        }
    }

    // Receives the loaded bitmap (max 1280x1280) and lays it out in the drawing view.
    public static class BitmapTarget extends CustomTarget {
        /**
         * ResizeLayoutRunnable reaches the fragment through this field.
         */
        BackgroundRemoverFragment2 fragment;

        BitmapTarget(BackgroundRemoverFragment2 fragment) {
            super(1280, 1280);
            this.fragment = fragment;
        }

        /**
         * Leaves fragment.bitmap untouched when Glide clears the load.
         */
        @Override
        public void onLoadCleared(Drawable drawable) {

        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // The cast holds because the request was built with asBitmap.
            Bitmap bitmap = (Bitmap) resource;
            this.fragment.bitmap = bitmap;
            this.fragment.bgTransparentView.setVisibility(View.VISIBLE);
            this.fragment.waveProgress.setVisibility(View.GONE);
            // Posting defers the fit to a later turn of the UI thread, so ResizeLayoutRunnable
            // reads mainLayout's size after this callback returns rather than during it.
            this.fragment.mainLayout.post(new ResizeLayoutRunnable(this));
            // These defaults call the seek bar listeners when the value changes, pushing offset
            // 200, radius 28 and threshold 30 into drawView. secondOffsetSeekBar is not set here.
            this.fragment.offsetSeekBar.setProgress(500);
            this.fragment.radiusSeekBar.setProgress(18);
            this.fragment.thresholdSeekBar.setProgress(20);
        }
    }


}
