/*
 * Shows forward entries, each with avatar, nickname, time and forward text, or an empty-state row
 * for entries whose content type is 0. The forwards list starts empty and is filled from outside.
 * Context is taken from the parent view in onCreateViewHolder, which RecyclerView always runs
 * before a holder is bound or clicked. Only the avatar is clickable, and it opens the user center
 * for that entry's user ID.
 */
package com.edu.eduapp.function.home.vfx.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolderModel;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.hjq.toast.Toaster;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util3.DateUtils;
import app.bean.DynamicForward;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态转发列表适配器
 */
public class DForwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Each entry's content type is its view type, and 0 means the empty placeholder.
     */
    public List<DynamicForward> forwards = new ArrayList<>();

    @Override
    public int getItemCount() {
        return forwards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据内容类型返回视图类型
        return forwards.get(position).getContentType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 绑定转发内容
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;

            // 加载用户头像
            AppUtils.loadMsgPicture(itemHolder.avatar, context,
                    forwards.get(position).getPhoto());

            // 设置用户名和时间
            itemHolder.nameView.setText(forwards.get(position).getNickname());
            itemHolder.timeView.setText(
                    DateUtils.formatTimeAgo(forwards.get(position).getCreateTimeStamp()));

            // 处理转发内容状态
            StringBuilder builder = new StringBuilder();
            // The prefix is the forward string resource followed by a full-width colon.
            String content = Helpers.appendResourceAndString(context,
                    R.string.forward, builder, "：");

            // A live forward (isDeleted 0) shows the prefix plus its text and hides the deleted
            // tag. Otherwise only the prefix shows and the tag becomes visible. Both branches set
            // visibility, so recycled rows never keep the previous state.
            if (forwards.get(position).getIsDeleted() == 0) {
                itemHolder.contentView.setText(Helpers.newStringBuilderOf(content)
                        .append(forwards.get(position).getContent()).toString());
                itemHolder.deleteView.setVisibility(View.GONE);
            } else {
                itemHolder.contentView.setText(content);
                itemHolder.deleteView.setVisibility(View.VISIBLE);
            }
        }

        // 绑定空视图
        if (holder instanceof EmptyHolderModel) {
            ((EmptyHolderModel) holder).imageView.setImageResource(R.drawable.drawable_empty_00);
            ((EmptyHolderModel) holder).tipView.setText("还没有相关内容");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Refreshed on every holder creation. onBindViewHolder and ItemHolder.onClick both read
        // it, so neither may run before the first onCreateViewHolder.
        context = viewGroup.getContext();

        // 创建空视图
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.empty_no_data_layout_model_top, viewGroup, false);
            return new EmptyHolderModel(v);
        } else {
            // 创建转发列表项视图
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_fragment_forward, viewGroup, false);
            return new ItemHolder(v);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 用户头像
        public ImageView avatar;
        // 用户名称
        public TextView nameView;
        // 转发时间
        public TextView timeView;
        // 已删除标签
        public TextView deleteView;
        // 转发内容
        public TextView contentView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.headPortrait);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            deleteView = itemView.findViewById(R.id.delete);
            contentView = itemView.findViewById(R.id.content);

            // 设置点击监听
            avatar.setOnClickListener(this);
        }

        /**
         * The position is read at click time. A NO_POSITION of -1 or a stale index throws in get
         * and becomes a data error toast instead of a crash.
         */
        @Override
        public void onClick(View view) {
            // 点击头像跳转到用户中心
            try {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("userId",
                        String.valueOf(forwards.get(getAdapterPosition()).getUserId()));
                context.startActivity(intent);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }
}
