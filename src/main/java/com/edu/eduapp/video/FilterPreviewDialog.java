/*
 * Bottom dialog that lists eleven video filters in a horizontal row and reports the one the user
 * taps. The constructor fills filterList, where each entry's type equals its index. onCreate sizes
 * the window to the display width, anchors it at the bottom and attaches FilterAdapter. Each row's
 * click handler sends the filter type to the listener and moves selectedPosition. The adapter
 * shows the selection marks only on the row at that position.
 */
package com.edu.eduapp.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.joe.camera2recorddemo.entity.FilterInfo;

import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：视频滤镜选择Dialog
 */

public class FilterPreviewDialog extends Dialog {

    public OnFilterSelectedListener listener;
    public List<FilterInfo> filterList;
    public RecyclerView          recyclerView;
    public FilterAdapter         adapter;
    public Context               context;
    /**
     * Index of the highlighted row; it starts at 0, so the default filter is marked before any
     * tap.
     */
    public int                   selectedPosition = 0;

    /**
     * Adds no methods: it is the VideoFragmentFilterListener the click handler casts to, so every
     * implementation reports onFilterSelected.
     */
    public interface OnFilterSelectedListener extends VideoFragmentFilterListener {
    }

    public FilterPreviewDialog(Context context, OnFilterSelectedListener listener) {
        super(context, R.style.TrillDialog);

        this.context = context;
        filterList = new ArrayList<>();
        // Type numbers match list indexes 0 to 10, so a row's position and the type it reports are
        // the same number.
        filterList.add(new FilterInfo(0, "默认", R.drawable.ic_filter_pre0));
        filterList.add(new FilterInfo(1, "寒冷", R.drawable.ic_filter_pre1));
        filterList.add(new FilterInfo(2, "温暖", R.drawable.ic_filter_pre2));
        filterList.add(new FilterInfo(3, "灰度", R.drawable.ic_filter_pre3));
        filterList.add(new FilterInfo(4, "浮雕", R.drawable.ic_filter_pre4));
        filterList.add(new FilterInfo(5, "底片", R.drawable.ic_filter_pre5));
        filterList.add(new FilterInfo(6, "旧照", R.drawable.ic_filter_pre6));
        filterList.add(new FilterInfo(7, "动画", R.drawable.ic_filter_pre7));
        filterList.add(new FilterInfo(8, "卷积", R.drawable.ic_filter_pre8));
        filterList.add(new FilterInfo(9, "边缘", R.drawable.ic_filter_pre9));
        filterList.add(new FilterInfo(10, "素描", R.drawable.ic_filter_pre10));
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_list);
        setCanceledOnTouchOutside(true);
        //设置弹出窗口的大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Uses the full display width so the list spans the screen; the height stays as the layout
        // gives it.
        p.width = CommonUtils.getDisplayWidth(getContext());
        dialogWindow.setAttributes(p);
        // 设置dialog显示出来的位置
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        recyclerView = findViewById(R.id.rv_filter);
        // Horizontal and not reversed, so filters run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new FilterAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();

        if (filterList.size() > 0) {
        }
    }

    public class FilterAdapter extends RecyclerView.Adapter {

        @Override


        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.item_filter, null);

            return new FilterInfoHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FilterInfoHolder h = (FilterInfoHolder) holder;

            h.nameView.setText(filterList.get(position).getName());
            h.imageView.setImageResource(filterList.get(position).getRid());

            // Rows are recycled, so both marks are set in either branch; without the GONE branch a
            // reused row could keep an old highlight.
            if (selectedPosition == position) {
                h.selectBgView.setVisibility(View.VISIBLE);
                h.selectView.setVisibility(View.VISIBLE);
            } else {
                h.selectBgView.setVisibility(View.GONE);
                h.selectView.setVisibility(View.GONE);
            }
            filterList.get(position).getRid();
        }

        @Override
        public int getItemCount() {
            return filterList.size();
        }
    }

    /**
     * Holds the views of one row and installs its click handler once, when the row view is
     * created.
     */
    public class FilterInfoHolder extends BaseRecViewHolder {
        public ImageView selectBgView;
        public TextView nameView;
        public ImageView imageView;
        public ImageView selectView;

        public FrameLayout wrapLayout;

        public FilterInfoHolder(View itemView) {
            super(itemView);
            selectBgView = itemView.findViewById(R.id.iv_select_bg);
            nameView = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.iv_image);
            selectView = itemView.findViewById(R.id.iv_select);
            wrapLayout = itemView.findViewById(R.id.ll_wrap);

            // The click area is the whole wrapper, not just the image.
            wrapLayout.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();

                // With no listener a tap does nothing, and the highlight does not move either.
                if (listener != null) {
                    // The position is read at click time because a holder is rebound to different
                    // rows as the list scrolls.
                    int filterType = filterList.get(getAdapterPosition()).getType();
                    ((VideoFragmentFilterListener) listener).onFilterSelected(filterType);
                    //取消上个Item的状态
                    adapter.notifyItemChanged(selectedPosition);
                    //选中当前Item
                    selectedPosition = getAdapterPosition();
                    // The old position is refreshed before selectedPosition changes and the new
                    // one after, so only the two affected rows rebind. Tapping the row that is
                    // already selected refreshes it twice and leaves it selected.
                    adapter.notifyItemChanged(selectedPosition);
                }
            });
        }
    }
}
