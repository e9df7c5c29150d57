/*
 * Feeds a banner carousel of BannerBean items. The banner library calls onCreateHolder, which
 * inflates item_banner_layout into a BannerViewHolder, and then onBindView, which hands each item
 * to bindItem to load the image and show or hide the title and detail views. A long press on an
 * item reports an analytics event and opens BannerDownDialog with that item's image URL and
 * drawable id. The dialog is shown through the FragmentManager passed to the constructor, which
 * every holder shares.
 */
package com.edu.eduapp.function.home.vservice.main.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.dialog.BannerDownDialog;
import com.hjq.shape.view.ShapeTextView;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.youth.banner.adapter.BannerAdapter;

import app.bean.BannerBean;
import app.util.AppUtils;
import app.util.bundle.Helpers;

import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {

    /**
     * Shared by all holders and read only when a long press opens the download dialog.
     */
    public FragmentManager fragmentManager;

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        bindItem(holder, data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public ImageAdapter(List<BannerBean> items, FragmentManager fragmentManager) {
        super(items);
        this.fragmentManager = fragmentManager;
    }

    /**
     * The image source is chosen in order: a non-empty URL, then a non-zero drawable resource id,
     * then the default picture. For example, an empty URL with drawable 0 shows
     * default_picture_8dp.
     */
    public void bindItem(BannerViewHolder holder, BannerBean data) {
        String url = data.getImgUrl();
        if (TextUtils.isEmpty(url)) {
            if (data.getDrawable() != 0) {
                AppUtils.loadRadiusResourcePicture(holder.imageView, holder.imageView.getContext(), data.getDrawable(), 1);
            } else {
                holder.imageView.setImageResource(R.drawable.default_picture_8dp);
            }
        } else {
            AppUtils.loadRoundedPictureWithError(holder.imageView, holder.imageView.getContext(), url,
                    R.drawable.default_picture_background_radius, 1);
        }
        // Holders are reused, so visibility is set in both branches; otherwise a recycled view
        // would keep the previous item's title strip.
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(data.getTitle());
            holder.titleLayout.setVisibility(View.VISIBLE);
        }
        // The detail button's visibility depends only on whether a detail URL exists.
        if (TextUtils.isEmpty(data.getDetailUrl())) {
            holder.lookDetailView.setVisibility(View.GONE);
        } else {
            holder.lookDetailView.setVisibility(View.VISIBLE);
        }
    }

    public BannerViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Inner, not static, so it can read the adapter's mDatas and fragmentManager.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public ShapeTextView lookDetailView;
        public ImageView imageView;
        public TextView titleView;
        public FrameLayout titleLayout;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            lookDetailView = itemView.findViewById(R.id.lookDetail);
            imageView = itemView.findViewById(R.id.bannerImage);
            titleView = itemView.findViewById(R.id.bannerTitle);
            titleLayout = itemView.findViewById(R.id.bannerTitleLayout);
            // The listener sits on the whole item view, so pressing the title area also triggers
            // the download.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            // Report the long press, then offer the banner image for download
            HashMap eventMap = Helpers.newHashMapChecked("\u670d\u52a1-\u8f6e\u64ad\u56fe-\u957f\u6309\u4e0b\u8f7d", "eventId");
            Helpers.putLocalizedResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", eventMap, "App Name");
            TalkingDataSDK.onEvent(MyApplication.appContext, "\u670d\u52a1-\u8f6e\u64ad\u56fe-\u957f\u6309\u4e0b\u8f7d", eventMap);

            int position = getAdapterPosition();
            // The adapter position can differ from the data index when the banner loops, so it is
            // mapped back before indexing mDatas.
            int realPosition = getRealPosition(position);

            String url = mDatas.get(realPosition).getImgUrl();
            int drawable = mDatas.get(realPosition).getDrawable();

            BannerDownDialog dialog = new BannerDownDialog();
            // The URL and drawable go in as fragment arguments, so the dialog can read them again
            // if it is recreated.
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putInt("drawable", drawable);
            dialog.setArguments(args);
            dialog.show(fragmentManager, "BannerDownDialog");
            // Returning false leaves the long press unconsumed, so a click listener on the same
            // view can still fire on release.
            return false;
        }
    }
}
