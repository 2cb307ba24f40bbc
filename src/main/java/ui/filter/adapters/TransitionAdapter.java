/*
 * Lists transition names and applies the one tapped to the ToVideoActivity reached through the
 * listener's activity field. The selected index is shared between binding, which tints the chosen
 * row alpha_white and the rest white, and a holder's click, which moves the selection and asks
 * both rows to re-bind.
 */
package ui.filter.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;

import app.ui.handlers.ShareImageCallback;

import java.util.ArrayList;

import maa.runawayaurora.effect_video.R;
import maa.runawayaurora.effect_video.ui.activities.ToVideoActivity;

import models.TransitionItem;

public class TransitionAdapter extends RecyclerView.Adapter {

    public Context context;
    public ShareImageCallback listener;
    /**
     * Row 3 starts highlighted before any tap; with fewer than four transitions no row is
     * highlighted until one is tapped.
     */
    public int selected = 3;
    public ArrayList<TransitionItem> transitions;

    public TransitionAdapter(Context context, ArrayList<TransitionItem> transitions, ShareImageCallback listener) {
        this.context = context;
        this.transitions = transitions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transitions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TransitionHolder transitionHolder = (TransitionHolder) viewHolder;
        // Each branch sets a tint because holders are recycled and would otherwise keep the
        // previous row's tint.
        if (selected == position) {
            ImageViewCompat.setImageTintList(transitionHolder.thumbView, ColorStateList.valueOf(ColorUtils.getColor(R.color.alpha_white)));
        } else {
            ImageViewCompat.setImageTintList(transitionHolder.thumbView, ColorStateList.valueOf(ColorUtils.getColor(R.color.white)));
        }
        // Only the name changes per row; the thumbnail image itself is not set here, just its
        // tint.
        transitionHolder.nameView.setText(transitions.get(position).name);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TransitionHolder(LayoutInflater.from(context).inflate(R.layout.transition_item, viewGroup, false));
    }

    public class TransitionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public ImageView thumbView;

        public TransitionHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.transitionName);
            thumbView = view.findViewById(R.id.transitionImg);
            // The typeface is read from assets once per new holder, not on every bind.
            nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), "base/ITC Avant Garde Gothic LT Demi Regular.otf"));
            thumbView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder has no adapter position, so there is nothing to select
            // or apply.
            if(getBindingAdapterPosition()==RecyclerView.NO_POSITION) return;
            // The old row is notified before selected changes and the new row after; both re-binds
            // run later and read the new index.
            notifyItemChanged(selected);
            selected = getBindingAdapterPosition();
            notifyItemChanged(selected);
            TransitionItem transition = transitions.get(getBindingAdapterPosition());
            // The listener must wrap a ToVideoActivity or this cast throws ClassCastException.
            ToVideoActivity activity = (ToVideoActivity) listener.activity;
            activity.applyTransition(transition);
        }
    }
}
