package ui.filter.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

import colors.ColorResources;

import ads.SaveSnackbar;
import ads.ScreenInfo;

import app.ui.handlers.ApplyFilterHolder;
import app.ui.handlers.GpuImageTarget;

import java.util.ArrayList;
import java.util.Objects;

import m2.g_2;
import m2.j_2;
import m2.k_2;
import m2.m_2;
import m2.r_2;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

import w2.e_2;

import z2.l_2;

/**
 * Grid of filter thumbnails, one per image path. Tapping one loads that image at full size into
 * the ApplyFilter screen.
 */
public class FilterThumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> paths;
    public ApplyFilterHolder listener;

    public FilterThumbAdapter(Context context, ArrayList<String> arrayList, ApplyFilterHolder filterListener) {
        this.context = context;
        this.paths = arrayList;
        this.listener = filterListener;
    }

    @Override
    public int getItemCount() {
        return paths.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FilterThumbHolder filterThumbHolder = (FilterThumbHolder) viewHolder;
        // This builds the Drawable request for the path by hand and then chooses options and a
        // target from the ImageView.
        RequestManager requestManager = Glide.d(context);
        String path = paths.get(i);
        RequestBuilder request = new RequestBuilder<>(requestManager.a, requestManager, Drawable.class, requestManager.b).z(path);
        ImageView thumbnail = filterThumbHolder.thumbnail;
        l_2.a();
        Objects.requireNonNull(thumbnail, "Argument must not be null");
        // Match the downsampling and transformation to the view's scale type
        v2.a_2 options;
        // Scale-type options are applied to a clone, so the base request keeps its own options.
        // When the check fails, or the scale type is not listed, the request is used unchanged.
        if (!v2.a_2.f(request.a, 2048) && request.o && thumbnail.getScaleType() != null) {
            switch (thumbnail.getScaleType()) {
                case CENTER_CROP:
                    options = request.clone().g(m_2.c, new j_2());
                    break;
                case CENTER_INSIDE:
                    options = request.clone().g(m_2.b, new k_2());
                    options.z = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().g(m_2.a, new r_2());
                    options.z = true;
                    break;
                // FIT_XY takes the same options as CENTER_INSIDE.
                case FIT_XY:
                    options = request.clone().g(m_2.b, new k_2());
                    options.z = true;
                    break;
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }
        Class transcodeClass = request.D;
        e_2 target;
        // A Bitmap transcode gets one target type and any Drawable subclass gets the other. Since
        // Drawable.class is requested above, the second path is the one taken. Any other class
        // throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new w2.b_2(thumbnail);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new w2.d_2(thumbnail);
        }
        request.y(target, null, options, z2.e_2.a);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterThumbHolder(LayoutInflater.from(context).inflate(R.layout.item, viewGroup, false));
    }

    public class FilterThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;

        public FilterThumbHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img);
            SaveSnackbar.tintProgress((ProgressBar) view.findViewById(R.id.waveAnimation), ColorResources.getColor(R.color.white));
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            ApplyFilterHolder filterListener = listener;
            String path = paths.get(getBindingAdapterPosition());
            ApplyFilter activity = filterListener.activity;
            // The full image is loaded as a Bitmap with a 300 ms cross-fade.
            RequestBuilder<Bitmap> request = Glide.d(activity.getApplicationContext()).a().z(path);
            TransitionOptions transitionOptions = new g_2();
            x2.c_2 crossFadeFactory = new x2.c_2(300, false);
            transitionOptions.a = new x2.b_2(crossFadeFactory);
            RequestBuilder fadingRequest = (RequestBuilder) request.B(transitionOptions).e();
            // The target is square at screen width, so a screen 1080 px wide asks for 1080×1080.
            int size = ScreenInfo.width;
            fadingRequest.y(new GpuImageTarget(activity, size, size), null, fadingRequest, z2.e_2.a);
        }
    }
}
