package ui.background;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

    public DrawingView drawView;
    public Bitmap bitmap;
    public View rootView;
    public RelativeLayout mainLayout;

    public ImageView magicView, magicOverlayView, touchView, zoomView, saveView;
    public LinearLayout offsetSeekLayout, thresholdSeekLayout;
    public SeekBar offsetSeekBar, radiusSeekBar, thresholdSeekBar, offsetSeekBar2;

    public String imagePath;
    public ProgressBar waveProgress;
    public LoadingDialog loadingDialog;
    public AdManager adManager;


    /**
     * Shows the loading dialog, runs SaveTask on a worker scheduler and delivers the result to
     * SaveCallback2 on the main thread.
     */
    public static void saveImage(BackgroundRemoverFragment2 fragment) {
        fragment.loadingDialog.show(StringUtils.getString(R.string.removingBg), StringUtils.getString(R.string.loading));
        Single.create(new SaveTask(fragment, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveCallback2(fragment));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached to the container here; the fragment manager adds the returned view.
        View inflate = layoutInflater.inflate(R.layout.fragment_common_background_remover, viewGroup, false);
        this.rootView = inflate;
        this.mainLayout = (RelativeLayout) inflate.findViewById(R.id.main_rel);
        this.drawView = new DrawingView(getActivity());

        this.waveProgress = (ProgressBar) this.rootView.findViewById(R.id.waveAnimation);
        waveProgress.setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.md_pinko)));
        this.magicOverlayView = (ImageView) this.rootView.findViewById(R.id.bg_transparent);
        this.magicView = (ImageView) this.rootView.findViewById(R.id.magic);
        this.touchView = (ImageView) this.rootView.findViewById(R.id.touch);
        this.zoomView = (ImageView) this.rootView.findViewById(R.id.zoom);
        ImageViewCompat.setImageTintList(this.magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
        ImageViewCompat.setImageTintList(this.zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
        this.offsetSeekLayout = (LinearLayout) this.rootView.findViewById(R.id.lay_offset_seek);
        this.radiusSeekBar = (SeekBar) this.rootView.findViewById(R.id.radius_seekbar);
        this.offsetSeekBar = (SeekBar) this.rootView.findViewById(R.id.offset_seekbar);
        this.thresholdSeekLayout = (LinearLayout) this.rootView.findViewById(R.id.lay_threshold_seek);
        this.thresholdSeekBar = (SeekBar) this.rootView.findViewById(R.id.threshold_seekbar);
        this.offsetSeekBar2 = (SeekBar) this.rootView.findViewById(R.id.offset_seekbar1);
        this.drawView.setAnimationView(this.waveProgress);
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.undo);
        // Undo and redo start disabled and dimmed to 0.3, the same look UndoStateRunnable and
        // RedoStateRunnable give a disabled button.
        imageView.setEnabled(false);
        imageView.setAlpha(0.3f);
        imageView.setOnClickListener(new UndoClickListener(this));
        ImageView imageView2 = (ImageView) this.rootView.findViewById(R.id.redo);
        imageView2.setEnabled(false);
        imageView2.setAlpha(0.3f);
        imageView2.setOnClickListener(new RedoClickListener(this));
        // The listener takes the redo button first, then undo.
        this.drawView.setUndoRedoListener(new FragmentUndoRedoListener(this, imageView2, imageView));
        TextView textView = (TextView) this.rootView.findViewById(R.id.title);
        // Without an activity, loadingDialog stays null and the title keeps its default typeface.
        if (getActivity() != null) {
            this.loadingDialog = new LoadingDialog(getActivity().getApplicationContext(), getActivity());
            Typeface loadExtraBoldFont = CommonUtils.loadExtraBoldFont(getActivity());
            textView.setTypeface(loadExtraBoldFont);
        }
        this.saveView = (ImageView) this.rootView.findViewById(R.id.save);
        this.rootView.findViewById(R.id.back).setOnClickListener(new ApplyFilterFinishClickListener(this, 1));
        if (getActivity() != null) {
            AdManager adManager2 = new AdManager(getActivity());
            this.adManager = adManager2;
        }
        // Null when no arguments were passed.
        this.imagePath = getArguments() != null ? getArguments().getString("path") : null;
        // The load is only started while the fragment is attached, because the request is bound to
        // its activity.
        if (getActivity() != null && isAdded()) {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.with(activity).asBitmap().load(this.imagePath).into(new BitmapTarget(this));
        }
        magicView.setActivated(false);
        this.magicView.setOnClickListener(new FilterToggleClickListener(this, 2));
        this.saveView.setOnClickListener(new ActionClickListener(this, 2));
        touchView.setActivated(true);
        this.touchView.setOnClickListener(new ToolbarClickListener(this, 2));
        // Runs the touch button's click listener once so the starting tool state is applied
        // through the same path as a user tap.
        this.touchView.performClick();
        this.zoomView.setActivated(false);
        this.zoomView.setOnClickListener(new EraseClickListener(this));
        // One listener serves both offset seek bars, so either bar sets the same drawView offset.
        SeekBar.OnSeekBarChangeListener offsetListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Shifts progress down by 300: the default progress 500 gives an offset of 200,
                // and progress 0 gives -300.
                BackgroundRemoverFragment2.this.drawView.setOffset(i - 300);
                BackgroundRemoverFragment2.this.drawView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        this.offsetSeekBar2.setOnSeekBarChangeListener(offsetListener);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Adds 10, so progress 0 still gives a radius of 10; the default 18 gives 28.
                BackgroundRemoverFragment2.this.drawView.setRadius(i + 10);
                BackgroundRemoverFragment2.this.drawView.invalidate();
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Adds 10, so the default progress 20 gives a threshold of 30.
                BackgroundRemoverFragment2.this.drawView.setThreshold(seekBar.getProgress() + 10);
                BackgroundRemoverFragment2.this.drawView.invalidate();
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
        // adManager is null when no activity was attached at view creation.
        AdManager adManager2 = this.adManager;
        if (adManager2 != null) {
            adManager2.destroyInterstitial();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager adManager2 = this.adManager;
        if (adManager2 != null) {
            adManager2.pauseBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager adManager2 = this.adManager;
        if (adManager2 != null) {
            adManager2.resumeBanners();
        }
    }

    // Receives the loaded bitmap (max 1280x1280) and lays it out in the drawing view.
    public static class BitmapTarget extends CustomTarget {
        /**
         * Holds the fragment so the result can update its views.
         */
        BackgroundRemoverFragment2 fragment;

        BitmapTarget(BackgroundRemoverFragment2 fragment) {
            super(1280, 1280);
            this.fragment = fragment;
        }

        @Override
        public void onLoadCleared(Drawable drawable) {

        }

        @Override
        public void onResourceReady(Object obj, Transition transition) {
            Bitmap bitmap = (Bitmap) obj;
            // Stored before posting ResizeLayoutRunnable, which reads fragment.bitmap when it
            // runs.
            this.fragment.bitmap = bitmap;
            this.fragment.magicOverlayView.setVisibility(View.VISIBLE);
            this.fragment.waveProgress.setVisibility(View.GONE);
            // Posted to mainLayout so the resize runs on the UI thread after queued layout work
            // and reads its current width and height.
            this.fragment.mainLayout.post(new ResizeLayoutRunnable(this));
            // These defaults call the seek bar listeners when the value changes, pushing offset
            // 200, radius 28 and threshold 30 into drawView. offsetSeekBar2 is not set here.
            this.fragment.offsetSeekBar.setProgress(500);
            this.fragment.radiusSeekBar.setProgress(18);
            this.fragment.thresholdSeekBar.setProgress(20);
        }
    }


}
