/*
 * Feeds a banner carousel of ArticleInfo items with three kinds of page, chosen by each item's
 * data type: 0 is an image, 2 is a loading shimmer, and any other value is an empty-state layout.
 * getItemViewType reads the type from the real item, onCreateHolder builds the matching holder,
 * and bindItem loads a picture only into image holders. A long press on any page calls the
 * adapter-wide listener field, which may be null.
 */
package com.edu.eduapp.function.home.vservice.main.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.youth.banner.adapter.BannerAdapter;

import app.bean.ArticleInfo;
import app.util.AppUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpecialAdapter extends BannerAdapter<ArticleInfo, RecyclerView.ViewHolder> {

    /**
     * Optional and assigned directly by callers; each holder checks it for null before calling it.
     */
    public ItemLongClickListener listener;

    public SpecialAdapter(List<ArticleInfo> infos) {
        super(infos);
    }

    @Override
    public int getItemViewType(int position) {
        // getRealData maps the carousel position to the underlying item, so the view type follows
        // the item and not a looped slot.
        ArticleInfo articleInfo = getRealData(position);
        int dataType = articleInfo.getDataType();
        return dataType;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ArticleInfo data, int position, int size) {
        bindItem(holder, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // For example, dataType 0 gives a full-size, centre-cropped ImageView, 2 gives the shimmer
        // layout, and 1 or 7 give the empty layout.
        if (viewType == 0) {
            ImageView image = new ImageView(parent.getContext());
            // -1 is MATCH_PARENT, so the image fills the banner page in both directions.
            image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder = new ImageViewHolder(image);
        } else if(viewType == 2) {
            // Loading placeholder
            holder = new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shimmer_layout, parent, false));
            // The params are replaced after inflation so the placeholder fills the page whatever
            // size its layout root declares.
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        } else {
            holder = new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_service_special_empty, parent, false));
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }

        return holder;
    }

    public void bindItem(RecyclerView.ViewHolder holder, ArticleInfo data) {
        // Placeholder holders have nothing to bind, so they are skipped.
        if (holder instanceof SpecialAdapter.ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            String url = data.getArticlePic();
            // With no article picture, the item's drawable resource is loaded instead.
            if (TextUtils.isEmpty(url)) {
                AppUtils.loadRadiusResourcePicture(imageViewHolder.image, imageViewHolder.image.getContext(),
                        data.getDrawable(), 1);
            } else {
                AppUtils.loadRoundedPictureWithError(imageViewHolder.image, imageViewHolder.image.getContext(), url,
                        R.drawable.default_picture_background_radius, 1);
            }
        }
    }

    /**
     * Used for both the shimmer and the empty layout, so long presses on loading or empty pages
     * also reach the listener.
     */
    public class PlaceholderViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public PlaceholderViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onLongClick();
            }
            // Returning false leaves the long press unconsumed, so other touch handling on the
            // view can still run.
            return false;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public ImageView image;

        public ImageViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            image = itemView;
            image.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onLongClick();
            }
            return false;
        }
    }

    /**
     * The callback takes no arguments, so the receiver cannot tell which item was pressed.
     */
    public interface ItemLongClickListener {
        void onLongClick();
    }
}
