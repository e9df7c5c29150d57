/*
 * Drives the photo/video picker grid, with an optional leading camera tile, and keeps an ordered
 * list of selected paths capped at maxSelect. Each item's priority is used as its view type: 0
 * makes a camera tile and anything else makes a photo tile. Tapping a photo toggles its path in
 * selectedPaths and then asks the callback, cast to PhotoPickerActivity, to refresh its bottom
 * bar. After that the grid is rebound so every selected tile shows its 1-based place in the
 * selection order. callback must be set to a PhotoPickerActivity before any tile is tapped.
 */
package com.edu.eduapp.widget.photopicker;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.PhotoSelectView;
import com.edu.eduapp.function.chat.tools.PhotoPickerActivity;
import com.hjq.toast.Toaster;

import j.b.b.e0.folder.ImageItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public AlbumCallback callback;

    public LayoutInflater inflater;

    /**
     * Both click handlers test size == maxSelect, so the list is never allowed to grow past this
     * count.
     */
    public int maxSelect = 9;

    public RequestOptions requestOptions;

    public List<ImageItem> items;

    /**
     * Order is meaningful, because each tile's badge number is its index here plus one. Selection
     * is keyed by path, so items sharing a path are selected together.
     */
    public List<String> selectedPaths;

    /**
     * This is read only inside setItems, so it must be set before the items are supplied.
     */
    public boolean showCamera = false;

    public AlbumAdapter(Context context) {
        this.items = new ArrayList<>();
        this.selectedPaths = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.requestOptions = new RequestOptions().error(R.drawable.fez).placeholder(R.drawable.fez).centerCrop();
    }

    public void setItems(List<ImageItem> items) {
        this.items.clear();
        // A blank placeholder with priority 0 goes at index 0, which shifts every supplied item's
        // adapter position up by one.
        if (showCamera) {
            ImageItem item = new ImageItem();
            item.priority = 0;
            this.items.add(item);
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any supplied item whose priority is 0 would also be inflated as a camera tile.
        return items.get(position).priority;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            ImageItem item = this.items.get(position);
            // Type 0 marks a video, which shows the video icon over the thumbnail.
            if (item.type == 0) {
                photoHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                photoHolder.videoIcon.setVisibility(View.GONE);
            }
            Glide.with(context).load(item.path).apply(requestOptions).into(photoHolder.image);
            // For example, with selectedPaths [a, b, c] and item path b, the badge shows 2.
            if (selectedPaths.contains(item.path)) {
                int selectNumber = selectedPaths.indexOf(item.path) + 1;
                photoHolder.selectView.setSelectBtn(selectNumber);
            } else {
                photoHolder.selectView.resetState();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_album_camera, parent, false);
            return new CameraHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_album_photo_or_video, parent, false);
            return new PhotoHolder(itemView);
        }
    }

    public class CameraHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The camera cannot be opened once the selection is full.
            if (selectedPaths.size() == maxSelect) {
                Toaster.show(R.string.msg_amount_limit);
                return;
            }
            // 请求相机权限
            PhotoPickerActivity activity = (PhotoPickerActivity) callback;
            // The permission result goes to the activity's onCameraPermissionResult; the cast
            // fails unless callback is a PhotoPickerActivity.
            AppUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, "相机", activity::onCameraPermissionResult);
        }
    }

    public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView videoIcon;
        public ImageView image;
        public PhotoSelectView selectView;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.videoIcon = itemView.findViewById(R.id.video);
            this.selectView = itemView.findViewById(R.id.photos);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // getAdapterPosition can return -1 while the layout is changing. The resulting
                // exception is caught below and reported as a data error.
                ImageItem item = items.get(getAdapterPosition());
                if (selectedPaths.contains(item.path)) {
                    selectView.resetState();
                    // Removing a path moves later selections down one place, and the full refresh
                    // renumbers every badge.
                    selectedPaths.remove(item.path);
                    ((PhotoPickerActivity) callback).updateBottomBar();
                    notifyDataSetChanged();
                } else {
                    if (selectedPaths.size() == maxSelect) {
                        Toaster.show(R.string.msg_amount_limit);
                    } else {
                        selectedPaths.add(item.path);
                        ((PhotoPickerActivity) callback).updateBottomBar();
                        // The new item was appended, so its number equals the new list size.
                        selectView.setAnimaSelectBtn(selectedPaths.size());
                        // The full rebind runs 100 ms later, after the animated badge has been
                        // started on this tile.
                        selectView.postDelayed(AlbumAdapter.this::notifyDataSetChanged,100);
                    }
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }

    /**
     * This is an empty marker type; every use in this adapter casts it to PhotoPickerActivity.
     */
    public interface AlbumCallback {}
}
