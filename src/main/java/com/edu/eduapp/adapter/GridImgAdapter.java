/*
 * Shows collected emoji images in a multi-select grid. checkedIds holds the emoji ids of the
 * selected items and is what the checkboxes reflect. Binding sets each checkbox from membership in
 * that list. Tapping a row toggles both the membership and the checkbox. The caller fills items
 * and reads checkedIds to get the selection.
 */
package com.edu.eduapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.bean.collection.Collectiion;
import com.hjq.toast.Toaster;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏表情图片的多选适配器
 */
public class GridImgAdapter extends RecyclerView.Adapter {

    public List<Collectiion> items = new ArrayList<>();
    /**
     * An id is added only when it is not already present, so ids stay unique. A selection survives
     * scrolling because it lives here rather than in the views.
     */
    public List<String> checkedIds = new ArrayList<>();

    @NonNull
    public GridImgHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_checked, parent, false);
        return new GridImgHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GridImgHolder gridImgHolder = (GridImgHolder) holder;
        Collectiion collectiion = items.get(position);
        AppUtils.loadPictureAllCache(gridImgHolder.image, collectiion.getUrl(), R.drawable.fez, R.drawable.fez);
        // The checkbox is set in both branches because recycled holders keep the previous row's
        // checked state.
        if (checkedIds.contains(collectiion.getEmojiId())) {
            gridImgHolder.checkBox.setChecked(true);
        } else {
            gridImgHolder.checkBox.setChecked(false);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public class GridImgHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CheckBox checkBox;

        public GridImgHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            checkBox = itemView.findViewById(R.id.cb_choose);
            itemView.setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            try {
                // getAdapterPosition returns -1 for a row in transit, which makes get throw. That
                // exception and any other are caught below and shown as a data-exception toast.
                Collectiion collectiion = items.get(getAdapterPosition());
                if (checkedIds.contains(collectiion.getEmojiId())) {
                    checkedIds.remove(collectiion.getEmojiId());
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    checkedIds.add(collectiion.getEmojiId());
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }

}
