/*
 * Shows the users who praised an item, each with avatar, nickname and time, or an empty-state row
 * for entries whose content type is 0. The praises list starts empty and is filled by the caller.
 * Context comes from the parent view in onCreateViewHolder. Tapping an avatar opens the user
 * center for that entry's user ID, and any failure becomes a toast.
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
import com.edu.eduapp.http.bean.DetailsPraise;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态点赞列表适配器
 */
public class DPraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Each entry's content type is its view type: 0 is the placeholder and anything else is a
     * praise row.
     */
    public List<DetailsPraise> praises = new ArrayList<>();

    @Override
    public int getItemCount() {
        return praises.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据内容类型返回视图类型
        return praises.get(position).getContentType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 绑定点赞数据
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;

            // 加载用户头像
            AppUtils.loadMsgPicture(itemHolder.avatar, context,
                    praises.get(position).getPhoto());

            // 设置用户名和时间
            itemHolder.nameView.setText(praises.get(position).getNickname());
            itemHolder.timeView.setText(
                    DateUtils.formatTimeAgo(praises.get(position).getCreateTimeStamp()));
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
        // Assigned before any bind or click can read it, because RecyclerView creates a holder
        // before binding it.
        context = viewGroup.getContext();

        // 创建空视图
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.empty_no_data_layout_model_top, viewGroup, false);
            return new EmptyHolderModel(v);
        } else {
            // 创建点赞列表项视图
            View v = LayoutInflater.from(context).inflate(
                    R.layout.item_fragment_praise, viewGroup, false);
            return new ItemHolder(v);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 用户头像
        public ImageView avatar;
        // 用户名称
        public TextView nameView;
        // 点赞时间
        public TextView timeView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.headPortrait);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);

            // 设置点击监听
            avatar.setOnClickListener(this);
        }

        /**
         * The position is read at click time. A -1 or out-of-range index throws in get and is
         * caught.
         */
        @Override
        public void onClick(View view) {
            // 点击头像跳转到用户中心
            try {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra("userId",
                        String.valueOf(praises.get(getAdapterPosition()).getUserId()));
                context.startActivity(intent);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }
}
