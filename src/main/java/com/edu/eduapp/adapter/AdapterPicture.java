/*
 * Shows a grid of picture tiles and, when fewer than nine pictures are given, one trailing "add"
 * tile. Picture taps, delete-button taps and add-tile taps go to the PictureActionListener, with
 * the row position where there is one. setPictures rebuilds the backing list and appends the add
 * sentinel. createViewHolder records the context and forces every image to an itemSize square.
 * onBindViewHolder then uses that context and chooses between add-tile and picture rendering by
 * comparing each entry with the sentinel.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.util.DisplayUtil;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 校友圈图片适配器
 */
public class AdapterPicture extends RecyclerView.Adapter {

    /**
     * Assigned from the parent in createViewHolder and read in onBindViewHolder for image loading
     * and dp conversion. RecyclerView creates a holder before binding it, so the field is set
     * before binding needs it.
     */
    public Context context;
    /**
     * Called from the click lambdas without a null check, so it must be assigned before any tile
     * can be tapped.
     */
    public PictureActionListener listener;
    public List<String> pictures = new ArrayList<>();
    /**
     * Side length in pixels, applied to both the width and the height of every tile image.
     */
    public int itemSize;

    public AdapterPicture(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * Copies the given URLs into the adapter's own list. Example: 3 URLs give 4 rows with the add
     * tile last, while 9 URLs give exactly 9 rows and no add tile.
     */
    public void setPictures(List<String> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        if (this.pictures.size() < 9) {
            this.pictures.add("添加图片");
        }
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        try {
            // The sentinel appended by setPictures marks the add tile. A recycled holder may still
            // show a visible delete button from a picture row, so the add branch hides it
            // explicitly.
            if (pictures.get(position).equals("添加图片")) {
                pictureViewHolder.image.setImageResource(R.drawable.alumni_select_pic_add);
                pictureViewHolder.deleteButton.setVisibility(View.GONE);
                pictureViewHolder.image.setOnClickListener(view -> {
                    listener.onAddClick();
                });
            } else {
                // The corner radius is 4dp converted to pixels for the current screen density. The
                // default background drawable is shown if loading fails.
                AppUtils.loadRoundedPictureWithError(pictureViewHolder.image, context, pictures.get(position), R.drawable.default_picture_background_radius, DisplayUtil.dip2px(context, 4.0F));
                pictureViewHolder.deleteButton.setVisibility(View.VISIBLE);
                pictureViewHolder.deleteButton.setOnClickListener(view -> {
                    // The position is captured when the row is bound. Each setPictures call
                    // rebinds every row through notifyDataSetChanged, so the captured positions
                    // match the rebuilt list.
                    listener.onDeleteClick(position);
                });
                pictureViewHolder.image.setOnClickListener(view -> {
                    listener.onImageClick(position);
                });
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @NonNull
    public PictureViewHolder createViewHolder(@NonNull ViewGroup parent) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_picture_layout, parent, false);
        ImageView imageView = view.findViewById(R.id.imageView);
        // The cast requires the image's parent in the item layout to be a FrameLayout. The layout
        // size is overridden here, once per created holder rather than on every bind.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.width = itemSize;
        imageParams.height = itemSize;
        imageView.setLayoutParams(imageParams);
        return new PictureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteButton;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imageView);
            this.deleteButton = itemView.findViewById(R.id.delect);
        }

    }

    public interface PictureActionListener {
        void onDeleteClick(int position);

        void onImageClick(int position);

        void onAddClick();
    }
}
