/*
 * Shows a list of image paths as Glide thumbnails, and on a tap loads the full image at that path
 * into a GpuImageTarget for the ApplyFilter activity held in the listener's filter field. Binding
 * and clicks both index into the shared paths list, so the list and its rows must stay in step.
 */
package ui.filter.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.blankj.utilcode.util.ColorUtils;

import ads.ScreenInfo;

import app.ui.handlers.ApplyFilterHolder;
import app.ui.handlers.GpuImageTarget;

import java.util.ArrayList;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ApplyFilter;

public class FilterThumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<String> paths;
    public ApplyFilterHolder listener;

    public FilterThumbAdapter(Context context, ArrayList<String> paths, ApplyFilterHolder listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterThumbHolder filterThumbHolder = (FilterThumbHolder) viewHolder;
        // Loading into an ImageView replaces any earlier request on it, so a recycled row does not
        // end up with the previous path's image.
        Glide.with(context).load(paths.get(position)).into(filterThumbHolder.thumbnail);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the stored context rather than the parent's, and not attached, since
        // RecyclerView attaches rows itself.
        return new FilterThumbHolder(LayoutInflater.from(context).inflate(R.layout.item, viewGroup, false));
    }

    public class FilterThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;

        public FilterThumbHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img);
            ((ProgressBar) view.findViewById(R.id.waveAnimation)).setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.white)));
            // Only the thumbnail listens for taps, so a tap elsewhere in the row does nothing.
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION: the row has no position while the list is updated, so there is no path
            // to load.
            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The path is read from the shared list at tap time, not stored in the holder when the
            // row is bound.
            String path = paths.get(getBindingAdapterPosition());
            ApplyFilter activity = listener.filter;
            // The full image is loaded as a Bitmap with a 300 ms cross-fade.
            // The target is a square of maxSize: 1500 on screens at least 1080 px wide, else 1280.
            int size = ScreenInfo.maxSize;
            // fitCenter scales the image to fit inside the square while keeping its aspect ratio:
            // a 4000 by 3000 photo with size 1500 becomes 1500 by 1125. The application context
            // ties the request to the app's lifecycle rather than the activity's.
            Glide.with(activity.getApplicationContext()).asBitmap().load(path).transition(BitmapTransitionOptions.withCrossFade(300)).fitCenter().into(new GpuImageTarget(activity, size, size));
        }
    }
}
