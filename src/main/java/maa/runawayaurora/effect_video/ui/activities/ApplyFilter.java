/*
 * Shows a cut-out foreground image that can be dragged and rotated over a background, which a GPU
 * view draws through a chain of colour adjustments, and saves the result. onCreate wires the
 * views, the thumbnail and adjust-tool lists and the click handlers. It then loads the cutout, and
 * only after that succeeds does it show a bundled default background and start loading the real
 * background. The many public fields are the shared state: handler objects built with this
 * activity get it, and the slider values they hold are what applyFilterToImage turns into a
 * filter. Saving reloads the image off the main thread and hands the result to AddSongCallback,
 * while the lifecycle methods load, pause, resume and destroy the banner ads.
 */
package maa.runawayaurora.effect_video.ui.activities;

import static android.view.View.GONE;

import com.blankj.utilcode.util.ColorUtils;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ApplyFilterFinishClickListener;
import app.ui.handlers.ApplyFilterHolder;
import app.ui.handlers.ApplyFilterTabListener;
import app.ui.handlers.ApplyFilterImageTarget;
import app.ui.handlers.FilterToggleClickListener;
import app.ui.handlers.ShareImageCallback;
import app.ui.handlers.AddSongCallback;
import app.ui.handlers.ToolbarClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.StyleableIds;

import com.blankj.utilcode.util.StringUtils;

import dialogs.BackgroundPicker;
import dialogs.LoadingDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.ironsource.mediationsdk.IronSource;

import ads.AdManager;
import ads.ImagePicker;
import ads.SaveSnackbar;
import ads.ScreenInfo;

import app.glue.RateLimitFailureHandler;
import app.glue.CompositeCallback;
import app.glue.TouchSettings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import base.BaseActivity;

import showcase.ShowcaseListener;

import locale.LocaleContextWrapper;

import ui.filter.adapters.AdjustToolAdapter;
import ui.filter.adapters.FilterThumbAdapter;

import util.CommonUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.views.movableimageview.MovableImageView;
import maa.runawayaurora.effect_video.ui.views.movableimageview.MultiTouchListener;

import me.ibrahimsn.lib.SmoothBottomBar;

import java.util.ArrayList;

/**
 * Handler classes are constructed with a reference to this activity, so its views and adjustment
 * values are kept as public fields rather than private state.
 */
public class ApplyFilter extends BaseActivity {

    // Constants
    public static final int defaultMode = 0;

    // Services and Picker
    public BackgroundPicker bgPicker;
    /**
     * Receives every RESULT_OK result in onActivityResult, together with a ShareImageCallback for
     * this activity.
     */
    public ImagePicker imagePicker;
    /**
     * Shown while images load in onCreate and while saving in savePhoto; onDestroy dismisses it if
     * it is still up.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created in onCreate only when still null, so an adapter already held here is reused rather
     * than replaced.
     */
    public AdjustToolAdapter adjustAdapter;
    /**
     * A GPUImage bound to the application context, separate from the on-screen gpuImage view that
     * shows the filtered background.
     */
    public GPUImage filterHelper;

    // Ads
    public boolean isBannerEnabled = false;
    /**
     * Created in onCreate; onDestroy and onResume check it for null before use.
     */
    public AdManager adManager;
    /**
     * While true, onResume retries the banner load if neither flag below is set, then clears this
     * flag; onPause destroys a banner that is still pending.
     */
    public boolean bannerPending = false;
    /**
     * These two flags are copied from adManager only after the deferred load in onResume.
     */
    public boolean bannerLoaded = false;
    public boolean bannerFailed = false;

    // GPUImage and Images
    public GPUImageView gpuImage;
    /**
     * Holds the cutout loaded from the "no_bg" extra; it gets its multi-touch listener only once
     * that bitmap arrives.
     */
    public MovableImageView foreground;
    /**
     * Bitmap drawn from the bundled drawable, or null when that drawable can't be found; gpuImage
     * shows it until the image from imagePath loads.
     */
    public Bitmap defaultBackground;

    // Seek Bars
    public SeekBar temperatureSeekBar, contrastSeekBar, hueSeekBar;
    /**
     * Ranges are set in onCreate: every bar runs 0 to 100 except hueSeekBar, which runs 0 to 360.
     */
    public SeekBar brightnessSeekBar, sharpenSeekBar, vibranceSeekBar;
    public SeekBar saturationSeekBar, shadowSeekBar;
    public SeekBar slopeSeekBar, distanceHazeSeekBar;

    // ImageView
    public ImageView save, addBg, switchMode, addAudio;

    // Layout
    public LinearLayout hazeLayout;
    public RelativeLayout bgMenu, editMenu, extraLayout, seekBarLayout, container, imagesContainer;

    // Filter and Adjustment Variables
    public float contrast = 50.0f, saturation = 50.0f, sharpen = 0.0f, temperature = 50.0f;
    /**
     * Each default equals the starting progress of the matching slider, e.g. brightness 50 on a 0
     * to 100 bar and sharpen 0 on sharpenSeekBar, so the first filter chain matches what the bars
     * show.
     */
    public float hazeDistance = 50.0f, hazeSlope = 50.0f, brightness = 50.0f;
    /**
     * Both start at 0 to match their bars; hue is an int on the 0 to 360 scale of hueSeekBar.
     */
    public int shadow = 0, hue = 0;
    /**
     * Matches the starting progress of 50 set on vibranceSeekBar.
     */
    public float vibrance = 50;

    /**
     * Taken from the "path" extra; onCreate loads it as the background, and savePhoto loads it
     * again at full size when saving.
     */
    public String imagePath;

    // Switch mode's state (FilterToggleClickListener); the layout starts on the disable icon
    public boolean toggleEnabled;
    // Set once the frame has gone on to the video screen (AddSongCallback)
    public boolean songAdded;

    // RecyclerView
    public RecyclerView bgRecyclerView, adjustRecyclerView;


    // ProgressBar and BottomBar
    public ProgressBar progressBar;
    /**
     * Tab selections are routed to ApplyFilterTabListener.
     */
    public SmoothBottomBar bottomBar;

    // TextView
    public TextView valueText, slopeText, distanceText;


    /* Re-apply the current adjustments, logging any failure */
    public static void applyFilterSafely(ApplyFilter filter) {
        // Any exception thrown while building or setting the filter is caught and logged, so a
        // slider change can't crash the activity.
        try {
            filter.applyFilterToImage();
        } catch (Exception e) {
            // The concatenation turns a null exception message into the text "null", so Log.e
            // always receives a string object.
            Log.e("Spectre", "" + e.getMessage());
        }
    }

    /* Save the given bitmap in the background and report the result back to the activity */
    public static void saveFilteredBitmap(ApplyFilter filter, Bitmap bitmap) {
        // The save runs on the IO scheduler and reports on the main thread, so AddSongCallback
        // can touch views directly. The bitmap may be null when it comes from the fallback path in
        // savePhoto.
        Single.create(new CompositeCallback(filter, bitmap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddSongCallback(filter));
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale wrapper has to be applied before super attaches the context, because
        // resources looked up through the activity later resolve against this wrapped context.
        Context newBase = LocaleContextWrapper.wrap(base);
        super.attachBaseContext(newBase);
    }

    /* Process selected image */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are acted on; any other result code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request code is not checked here but is passed on to ImagePicker along with this
            // activity.
            imagePicker.onActivityResult(requestCode, resultCode, data, this,
                    new ShareImageCallback(this));

        } else if(resultCode == RESULT_CANCELED){
            // A cancelled pick only shows a short toast, and the current images stay as they are.
            ToastUtils.showShort(StringUtils.getString(R.string.no_img_selected));

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_apply_filter);

        TextView title = findViewById(R.id.title);

        container = findViewById(R.id.mContainer);
        addAudio = findViewById(R.id.addAudio);


        // Takes both the application context and this activity.
        loadingDialog = new LoadingDialog(getApplicationContext(), this);

        /* Set custom font */
        Typeface tf = CommonUtils.loadExtraBoldFont(getApplicationContext());
        // Only the title text uses the extra-bold font.
        title.setTypeface(tf);

        /* Bind the view */
        bgRecyclerView = findViewById(R.id.bgRecyclerView);

        gpuImage = findViewById(R.id.background);
        // The scale type is set again after the default background is drawn, inside the cutout
        // callback.
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        // The image is redrawn only when a new image or filter is set, not every frame.
        gpuImage.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        progressBar = findViewById(R.id.waveAnimation);



        // The indeterminate spinner is tinted white and stays visible until the cutout load either
        // finishes or is cleared.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        foreground = findViewById(R.id.foreground);
        bottomBar = findViewById(R.id.smoothBottomBar);


        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        contrastSeekBar = findViewById(R.id.seekbar_contrast);
        saturationSeekBar = findViewById(R.id.seekbar_saturation);
        temperatureSeekBar = findViewById(R.id.seekBarTemperature);
        sharpenSeekBar = findViewById(R.id.seekBarSharpen);
        hueSeekBar = findViewById(R.id.seekBarHue);
        vibranceSeekBar = findViewById(R.id.seekBarVibrance);
        valueText= findViewById(R.id.txtValue);
        slopeText = findViewById(R.id.textViewSlope_Haze);
        seekBarLayout = findViewById(R.id.relativeSeekBar);
        hazeLayout = findViewById(R.id.linearLayoutHaze);
        distanceHazeSeekBar = findViewById(R.id.seekBarDistance_Haze);
        slopeSeekBar = findViewById(R.id.seekBarSlope_Haze);
        distanceText = findViewById(R.id.textViewDistance);

        shadowSeekBar = findViewById(R.id.seekbar_shadow);

        // Bound to the application context, not to this activity.
        filterHelper = new GPUImage(getApplicationContext());
        // The sliders start hidden, and other handlers decide which one to show.
        contrastSeekBar.setVisibility(GONE);
        sharpenSeekBar.setVisibility(GONE);
        brightnessSeekBar.setVisibility(GONE);
        temperatureSeekBar.setVisibility(GONE);
        saturationSeekBar.setVisibility(GONE);
        shadowSeekBar.setVisibility(GONE);
        distanceHazeSeekBar.setVisibility(GONE);
        slopeSeekBar.setVisibility(GONE);
        hueSeekBar.setVisibility(GONE);
        // setProgress runs before setMax for some bars, which would clamp a start value to the old
        // maximum. Every start value here is at most 100, the default maximum, so the order makes
        // no difference; for example, 50 fits before and after setMax(100).
        vibranceSeekBar.setProgress(50);
        vibranceSeekBar.setMax(100);

        hueSeekBar.setProgress(0);
        // A 0 to 360 range suits a hue angle in degrees, and the progress of 0 set just before
        // already fits within it.
        hueSeekBar.setMax(360);

        shadowSeekBar.setProgress(0);
        shadowSeekBar.setMax(100);

        brightnessSeekBar.setProgress(50);
        brightnessSeekBar.setMax(100);

        contrastSeekBar.setMax(100);
        contrastSeekBar.setProgress(50);

        saturationSeekBar.setMax(100);
        saturationSeekBar.setProgress(50);

        sharpenSeekBar.setMax(100);
        sharpenSeekBar.setProgress(0);

        temperatureSeekBar.setMax(100);
        temperatureSeekBar.setProgress(50);

        distanceHazeSeekBar.setProgress(50);
        distanceHazeSeekBar.setMax(100);

        slopeSeekBar.setProgress(50);
        slopeSeekBar.setMax(100);

        // Both lists scroll horizontally and are not reversed.
        bgRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        adjustRecyclerView = findViewById(R.id.adjustRecyclerView);
        adjustRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        switchMode = findViewById(R.id.switchMode);
        save = findViewById(R.id.save);
        addBg = findViewById(R.id.addBg);
        // The image picker and the background picker are created before any click handler below
        // can use them.
        imagePicker = new ImagePicker();
        bgPicker = new BackgroundPicker(getApplicationContext(), this);

        // The font resource applies to the bottom bar's tab labels.
        bottomBar.setItemFontFamily(R.font.basefont);
        bgMenu = findViewById(R.id.bgMenu);
        editMenu = findViewById(R.id.editMenu);


        // Created before the first banner load at the end of onCreate, which depends on it.
        adManager = new AdManager(this);


        // The guard keeps a second show call from firing while the dialog is already showing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show(StringUtils.getString(R.string.getting_images),
                    StringUtils.getString(R.string.loading));

        }

        // List order is the order in which the thumbnails appear in bgRecyclerView.
        ArrayList<String> bgs = new ArrayList<>();

        // Each entry is a remote image address passed to the thumbnail adapter as it stands.
        bgs.add("https://images.pexels.com/photos/6272237/pexels-photo-6272237.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3888585/pexels-photo-3888585.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/5677459/pexels-photo-5677459.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2627945/pexels-photo-2627945.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2470655/pexels-photo-2470655.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2310713/pexels-photo-2310713.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3227984/pexels-photo-3227984.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/6825703/pexels-photo-6825703.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3560044/pexels-photo-3560044.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");

        bgs.add("https://images.pexels.com/photos/7909840/pexels-photo-7909840.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/7647583/pexels-photo-7647583.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/4037138/pexels-photo-4037138.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
        bgs.add("https://images.pexels.com/photos/1098012/pexels-photo-1098012.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1731440/pexels-photo-1731440.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2088203/pexels-photo-2088203.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3783385/pexels-photo-3783385.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2700532/pexels-photo-2700532.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3941855/pexels-photo-3941855.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/5795688/pexels-photo-5795688.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/206359/pexels-photo-206359.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
        bgs.add("https://images.pexels.com/photos/6629941/pexels-photo-6629941.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/325117/pexels-photo-325117.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1819650/pexels-photo-1819650.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/4272385/pexels-photo-4272385.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/258112/pexels-photo-258112.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1553463/pexels-photo-1553463.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/4719350/pexels-photo-4719350.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
        bgs.add("https://images.pexels.com/photos/1933317/pexels-photo-1933317.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
        bgs.add("https://images.pexels.com/photos/3374334/pexels-photo-3374334.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1933319/pexels-photo-1933319.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1465884/pexels-photo-1465884.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/624015/pexels-photo-624015.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/544268/pexels-photo-544268.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3472690/pexels-photo-3472690.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1559817/pexels-photo-1559817.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
        bgs.add("https://images.pexels.com/photos/2670898/pexels-photo-2670898.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/159020/sunset-sky-afterglow-evening-sky-159020.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/902756/pexels-photo-902756.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3307194/pexels-photo-3307194.jpeg?auto=compress&cs=tinysrgb&h=750&w=1260");
        bgs.add("https://images.pexels.com/photos/712398/pexels-photo-712398.png?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/325117/pexels-photo-325117.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3744162/pexels-photo-3744162.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2113567/pexels-photo-2113567.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1624438/pexels-photo-1624438.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2586767/pexels-photo-2586767.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3262554/pexels-photo-3262554.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3389536/pexels-photo-3389536.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3179737/pexels-photo-3179737.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2770371/pexels-photo-2770371.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/6785277/pexels-photo-6785277.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/4215100/pexels-photo-4215100.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2469122/pexels-photo-2469122.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2627316/pexels-photo-2627316.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/1257860/pexels-photo-1257860.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/2440079/pexels-photo-2440079.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/3733925/pexels-photo-3733925.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");
        bgs.add("https://images.pexels.com/photos/4388593/pexels-photo-4388593.jpeg?auto=compress&cs=tinysrgb&h=650&w=940");


        // A pick in the thumbnail list is handled by ApplyFilterHolder, which is built around this
        // activity.
        FilterThumbAdapter filterThumbAdapter = new FilterThumbAdapter(
                getApplicationContext(),
                bgs,
                new ApplyFilterHolder(this)

        );

        bgRecyclerView.setAdapter(filterThumbAdapter);


        // On a freshly created activity the field is still null at this point, so the adapter is
        // built here.
        if (adjustAdapter == null) {
            adjustAdapter = new AdjustToolAdapter(
                    getApplicationContext(),
                    new RateLimitFailureHandler(this),
                    -1
            );
        }

        // The adjust-tool list is attached even before any image has loaded.
        adjustRecyclerView.setAdapter(adjustAdapter);


        // Both extras are read as they stand; neither is checked for null before being passed to
        // Glide.
        imagePath = getIntent().getStringExtra("path");
        String no_bg_path = getIntent().getStringExtra("no_bg");

        // The cutout is scaled with fitCenter into a square of ScreenInfo.maxSize on each side, so
        // neither dimension exceeds that size.
        var cutoutRequest = Glide.with(getApplicationContext()).asBitmap().load(no_bg_path).fitCenter();
        // Everything that depends on the cutout runs in this callback, including the start of the
        // background load. If the cutout never loads, the background is never requested.
        cutoutRequest.into(new CustomTarget<Bitmap>(ScreenInfo.maxSize, ScreenInfo.maxSize) {
            @Override public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Set the image initially
                foreground.setImage(resource);
                // Attach the touch handling that lets the foreground be moved and rotated
                Context applicationContext = getApplicationContext();
                // The same bitmap is given to the view through both setImage and setImageBitmap.
                foreground.setImageBitmap(resource);
                // Touch settings are assigned before the listener is attached, so the first
                // gesture already uses the defaults.
                foreground.touchSettings = TouchSettings.DEFAULT;
                // The listener is kept in foreground.touchListener as well as registered on the
                // view.
                foreground.setOnTouchListener(foreground.touchListener = new MultiTouchListener(applicationContext,
                        foreground.new TouchCallback(null), null));
                // Rotation is switched on only after the listener exists.
                foreground.setRotateEnabled(true);
                ViewCompat.setBackgroundTintList(foreground, ColorStateList.valueOf(ColorUtils.getColor(R.color.runawayColor)));
                // The spinner is hidden as soon as the cutout is showing, before the background
                // has loaded.
                progressBar.setVisibility(GONE);

                // Skips the hint when the activity is already closing, since the callback can
                // arrive after finish.
                if (!isFinishing()) {
                    // Inside this anonymous target, this means the CustomTarget and not the
                    // activity, so ShowcaseListener receives the target, while ApplyFilter.this is
                    // what is passed as the activity.
                    SaveSnackbar.show(ApplyFilter.this, switchMode,
                            StringUtils.getString(R.string.switchmode_msg), "SWITCH_AUTO_ID", new ShowcaseListener(this));
                }


                gpuImage.setScaleType(GPUImage.ScaleType.CENTER_CROP);
                // Draw the bundled default background into a bitmap
                Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.bg_test);
                // The bitmap takes the drawable's intrinsic size. For a 1080 by 1920 drawable,
                // ARGB_8888 at 4 bytes per pixel comes to 8,294,400 bytes.
                Bitmap background;
                if (drawable == null) {
                    background = null;
                } else {
                    Canvas canvas = new Canvas();
                    background = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    // The canvas is bound to the bitmap before drawing, and setBounds makes the
                    // drawable fill it exactly rather than drawing at its default bounds.
                    canvas.setBitmap(background);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                }
                defaultBackground = background;
                // The default background is shown first. It is replaced when the image from
                // imagePath reaches ApplyFilterImageTarget.
                gpuImage.setImage(defaultBackground);

                // The background uses the same fitCenter and maxSize limits as the cutout.
                var backgroundRequest = Glide.with(getApplicationContext()).asBitmap().load(imagePath).fitCenter();
                backgroundRequest.into(new ApplyFilterImageTarget(ApplyFilter.this, ScreenInfo.maxSize, ScreenInfo.maxSize));
            }

            // Glide calls this when the target is cleared. It hides the spinner so that it doesn't
            // keep turning over a view that won't be filled.
            @Override public void onLoadCleared(@Nullable Drawable placeholder) {
                progressBar.setVisibility(GONE);

            }
        });



        // Each click handler is its own object, given this activity and an int argument, and works
        // through the activity's public fields.
        switchMode.setOnClickListener(new FilterToggleClickListener(this, 0));

        // Event Listener on addBg
        addBg.setOnClickListener(new ActionClickListener(this, 0));

        // Event Listener on Save
        save.setOnClickListener(new ToolbarClickListener(this, 0));

        // Tab changes go through ApplyFilterTabListener, which is also given this activity.
        bottomBar.setOnItemSelectedListener(new ApplyFilterTabListener(this));


        addAudio.setOnClickListener(new ApplyFilterFinishClickListener(this, 0));

        // onResume looks up the same three views again when it retries a pending banner.
        TextView bannerPlaceHolder = findViewById(R.id.bannerPlaceHolder);

        FrameLayout bannerLayout = findViewById(R.id.bannerContainer);
        AdView adMobBanner = findViewById(R.id.admobAdView);

        // This first load does not copy bannerLoaded or bannerFailed back from adManager. Those
        // flags are synced only on the deferred load in onResume.
        adManager.loadBanner(adMobBanner, bannerLayout, bannerPlaceHolder);

    }


    @Override
    public void onDestroy() {
        // Both the banner and interstitial ads are released before super.onDestroy runs.
        if (adManager != null) {
            adManager.destroyBanners();
            adManager.destroyInterstitial();
        }
        // Closing a dialog that is still showing before the activity goes away prevents its window
        // from leaking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

        @Override
        public void onPause () {
            // A banner that is still pending, having neither loaded nor failed, is destroyed here
            // so that the retry in onResume starts from scratch.
            if (bannerPending) {
                if (!bannerLoaded && !bannerFailed) {
                    adManager.destroyBanners();
                }
            }
            super.onPause();
            // adManager is checked here, but the destroyBanners call above is not. That call
            // therefore relies on onCreate having created the manager.
            if (adManager != null) {
                // Showing banners are paused together with the activity.
                adManager.pauseBanners();

            }

        }

        @Override
        public void onResume () {
            super.onResume();
            // The deferred load is tried only while the banner is pending and hasn't yet loaded or
            // failed.
            if (bannerPending) {

                if (!bannerLoaded && !bannerFailed) {

                    TextView bannerPlaceHolder = findViewById(R.id.bannerPlaceHolder);

                    FrameLayout bannerLayout = findViewById(R.id.bannerContainer);
                    AdView adMobBanner = findViewById(R.id.admobAdView);
                    adManager.loadBanner(adMobBanner, bannerLayout, bannerPlaceHolder);

                    // The flags are read right after loadBanner returns, and bannerPending is then
                    // cleared whatever they say, so this retry runs at most once for each pending
                    // state.
                    bannerLoaded = adManager.bannerLoaded;
                    bannerFailed = adManager.bannerFailed;
                    bannerPending = false;

                }
            }

            if (adManager != null) {
                // A banner that exists is resumed, matching the pauseBanners call in onPause.
                BaseAdView bannerAdView = adManager.adMobBanner;
                if (bannerAdView != null) {
                    bannerAdView.resume();
                }
                // IronSource receives the activity held by adManager rather than this one.
                IronSource.onResume(adManager.activity);
            }

        }

        /* Save the filtered image */
    public void savePhoto () {
        // The saving dialog is shown before the load starts, and the rest of the save finishes
        // through callbacks.
        loadingDialog.show(StringUtils.getString(R.string.saving_photo),
                StringUtils.getString(R.string.loading));

        // The image is reloaded from imagePath rather than read from the GPU view. What gets saved
        // depends on what CompositeCallback does with this bitmap.
        var trackingTarget = new CustomTarget<Bitmap>() {
            // Called when Glide can't load imagePath; the file is then decoded directly as a
            // fallback.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                saveFilteredBitmap(ApplyFilter.this, ImageUtils.getBitmap(imagePath));
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // On success the loaded bitmap goes straight to the background save.
                saveFilteredBitmap(ApplyFilter.this, resource);
            }

            // Nothing is cleared here, because the bitmap has already been handed on in
            // onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        // A CustomTarget built with no size asks Glide for the original size, so the saved bitmap
        // is not capped at ScreenInfo.maxSize like the preview.
        Glide.with(getApplicationContext()).asBitmap().load(imagePath).into(trackingTarget);

    }


    /**
     * Hides all ten sliders, vibranceSeekBar included; the haze layout and the value texts keep
     * their visibility.
     */
    public void hideSeekBars () {
            slopeSeekBar.setVisibility(GONE);
            distanceHazeSeekBar.setVisibility(GONE);
            brightnessSeekBar.setVisibility(GONE);
            contrastSeekBar.setVisibility(GONE);
            saturationSeekBar.setVisibility(GONE);
            sharpenSeekBar.setVisibility(GONE);
            shadowSeekBar.setVisibility(GONE);
            temperatureSeekBar.setVisibility(GONE);
            hueSeekBar.setVisibility(GONE);
            vibranceSeekBar.setVisibility(GONE);
        }


        /**
         * The whole filter chain is rebuilt from all ten fields on every call and replaces the
         * previous filter. A slider handler must store its new value in the matching field before
         * calling applyFilterSafely, or the old value is applied again. The arguments are positional
         * and mix float and int values, so their order must match createEffectChain exactly.
         */
        public final void applyFilterToImage () {
            // Build the combined filter from the current adjustment values
            var compositeFilter = StyleableIds.createEffectChain(
                    vibrance, hue, contrast, brightness, saturation, shadow, temperature, sharpen, hazeDistance, hazeSlope);

            // Apply the resulting filter to the image
            gpuImage.setFilter(compositeFilter);
        }




}
