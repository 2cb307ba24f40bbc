/*
 * Fragment screen for cutting the background out of one image. onCreateView loads the image at the
 * argument path with Glide, builds a DrawingView, and wires the tool buttons, seek bars and
 * undo/redo to listener classes that all read and write this fragment's public fields. Once the
 * bitmap arrives, PostInitRunnable creates the ProcessingState, and ShowResultRunnable places the
 * editor view in mainLayout. Saving runs from the save button to the interstitial ad, then
 * startRemoval, then BackgroundSaveTask on an IO thread and SaveCallback on the main thread.
 */
package ui.background;

import ads.AdManager;
import ads.ProcessingState;

import android.content.Context;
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

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Objects;

import dialogs.LoadingDialog;
import drawing.DrawingView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import maa.runawayaurora.effect_video.R;
import util.CommonUtils;

public class BackgroundRemoverFragment extends Fragment {
    public RelativeLayout mainLayout;
    public View rootView;

    public AdManager adManager;
    public LoadingDialog loadingDialog;
    /**
     * Set by the Glide target when the image has loaded; PostInitRunnable reads it, so it is null
     * until then.
     */
    public Bitmap originalBitmap;
    /**
     * Read by ShowResultRunnable, which scales it to mainLayout's size for the editor.
     */
    public Bitmap maskBitmap;
    public ProgressBar progressBar;
    /**
     * Created by PostInitRunnable; ShowResultRunnable closes its segmenter.
     */
    public ProcessingState processor;
    public DrawingView editorView;

    /**
     * Null when the host activity does not implement RemoverHost.
     */
    public RemoverHost callbacks;
    public ImageView magicView;
    public ImageView touchView;
    public ImageView zoomView;
    public ImageView bgTransparentView;
    public SeekBar offsetSeekBar;
    public SeekBar secondOffsetSeekBar;
    public SeekBar radiusSeekBar;
    public SeekBar thresholdSeekBar;
    public LinearLayout offsetLayout;
    public LinearLayout thresholdLayout;

    public ImageView saveView;
    /**
     * Value of the "path" argument; SaveCallback passes it on together with the saved file.
     */
    public String imagePath;

    /**
     * Shows the loading dialog, then writes the editor's final bitmap in BackgroundSaveTask on an
     * IO thread; SaveCallback runs on the main thread because it dismisses the dialog and starts
     * an activity. AdCallback calls this after the interstitial closes or fails.
     */
    public static void startRemoval(BackgroundRemoverFragment fragment) {
        fragment.loadingDialog.show(StringUtils.getString(R.string.removingBg),
            StringUtils.getString(R.string.loading));

        Single.create(new BackgroundSaveTask(fragment)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveCallback(fragment));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement RemoverHost only gets a toast; callbacks stays null
            // and the back button checks for that.
            callbacks = (RemoverHost) context;
        } catch (ClassCastException ccException) {
            ToastUtils.showLong(StringUtils.getString(R.string.auto_not_working));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_background_remover, container, false);

        mainLayout = rootView.findViewById(R.id.main_rel);
        // The editor view is built in code rather than from the layout; ShowResultRunnable adds it
        // to mainLayout once the result is ready.
        editorView = new DrawingView(getActivity());
        progressBar = rootView.findViewById(R.id.waveAnimation);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.md_pinko)));
        bgTransparentView = rootView.findViewById(R.id.bg_transparent);

        // Get button views
        magicView = rootView.findViewById(R.id.magic);
        touchView = rootView.findViewById(R.id.touch);
        zoomView = rootView.findViewById(R.id.zoom);
        ImageViewCompat.setImageTintList(magicView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
        ImageViewCompat.setImageTintList(zoomView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));

        // Seek bars
        offsetLayout = rootView.findViewById(R.id.lay_offset_seek);
        radiusSeekBar = rootView.findViewById(R.id.radius_seekbar);
        offsetSeekBar = rootView.findViewById(R.id.offset_seekbar);
        thresholdLayout = rootView.findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = rootView.findViewById(R.id.threshold_seekbar);
        secondOffsetSeekBar = rootView.findViewById(R.id.offset_seekbar1);

        editorView.setAnimationView(progressBar);

        // UNDO
        final ImageView undo = rootView.findViewById(R.id.undo);
        // Undo and redo start disabled and dimmed to 0.3 alpha; UndoRedoListener switches them
        // when the editor's history changes.
        undo.setEnabled(false);
        undo.setAlpha(0.3f);
        undo.setOnClickListener(it -> editorView.undo());

        // REDO
        final ImageView redo = rootView.findViewById(R.id.redo);
        redo.setEnabled(false);
        redo.setAlpha(0.3f);
        redo.setOnClickListener(it -> editorView.redo());

        // Undo/Redo listener
        editorView.setUndoRedoListener(new UndoRedoListener(this, redo, undo));

        TextView titleTextView = rootView.findViewById(R.id.title);
        // loadingDialog and adManager exist only when an activity is attached, which is why
        // the lifecycle methods check them for null.
        if (getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity().getApplicationContext(), getActivity());
            titleTextView.setTypeface(CommonUtils.loadExtraBoldFont(getActivity()));
        }
        saveView = rootView.findViewById(R.id.save);
        // Tells the host the removal screen is done before popping this fragment off the back
        // stack.
        rootView.findViewById(R.id.back).setOnClickListener(v -> {
            if (callbacks != null) {
                callbacks.onRemovalFinished();
            }
            if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
        });
        // ADS
        if (getActivity() != null) {
            adManager = new AdManager(getActivity());
        }

        // Setup editor view
        imagePath = (getArguments() != null) ? getArguments().getString("path") : null;
        if (getActivity() != null && isAdded()) {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // Glide reads the file at imagePath; the 1280 by 1280 target size lets it downsample
            // larger images before handing over the bitmap.
            final RequestBuilder<Bitmap> r = Glide.with(activity).asBitmap().load(imagePath);

            r.into(new CustomTarget<Bitmap>(1280, 1280) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    originalBitmap = bitmap;
                    bgTransparentView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Creating the ProcessingState is posted to mainLayout, so it runs in a later
                    // main-thread message rather than inside this Glide callback.
                    mainLayout.post(new PostInitRunnable(BackgroundRemoverFragment.this));
                    // Through the listeners set below, setting progress in code calls
                    // onProgressChanged: offset 500 gives editor offset 200 and radius 18 gives
                    // radius 28. Threshold is applied only in onStopTrackingTouch, so 20 here
                    // moves the bar without changing the editor.
                    offsetSeekBar.setProgress(500);
                    radiusSeekBar.setProgress(18);
                    thresholdSeekBar.setProgress(20);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }

        // Touch starts as the active tool while magic and zoom start inactive; each tool listener
        // acts only when its button is not already activated.
        magicView.setActivated(false);
        magicView.setOnClickListener(new MagicClickListener(this));

        touchView.setActivated(true);
        touchView.setOnClickListener(new TouchClickListener(this));
        touchView.performClick();

        zoomView.setActivated(false);
        zoomView.setOnClickListener(new ZoomClickListener(this));
        // The save button opens an interstitial first; its callback starts the save.
        saveView.setOnClickListener(new SaveClickListener(this));

        // One listener serves both offset bars. The editor offset is progress minus 300, e.g.
        // progress 500 gives 200; the Magic and Touch listeners set progress to offset plus 300
        // when switching, so the bar matches the current offset.
        SeekBar.OnSeekBarChangeListener offsetListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Do Nothing
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editorView.setOffset(progress - 300);
                editorView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Do Nothing
            }
        };

        secondOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetListener);

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Do Nothing
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brush radius is progress plus 10, so progress 0 gives 10 and 18 gives 28.
                editorView.setRadius(progress + 10);
                editorView.invalidate();
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Do Nothing
            }
        });


        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Do Nothing
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Do Nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Threshold is applied only when the user lets go of the bar, not on each change;
                // the editor gets progress plus 10.
                editorView.setThreshold(seekBar.getProgress() + 10);
                editorView.invalidate();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only if it is showing, and both null checks cover a view that
        // was created without an activity.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (adManager != null) adManager.destroyInterstitial();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adManager != null) adManager.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) adManager.resumeBanners();
    }

    /**
     * Implemented by the hosting activity.
     */
    public interface RemoverHost {
        /**
         * Called by the back button just before the fragment is popped.
         */
        void onRemovalFinished();

        /**
         * Called when the automatic cut-out found nothing or failed.
         */
        void onError();
    }

}
