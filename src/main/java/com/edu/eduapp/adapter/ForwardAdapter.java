/*
 * Shows the friends a message can be forwarded to. Each row shows an avatar, nick name, department
 * name and role tags parsed from the friend's JSON role list. Only the last row gets a
 * rounded-bottom background; every other row gets the theme's layout colour. A tap on a row
 * reports the view and adapter position through listener.onItemLongClick. The IM account read in
 * the constructor keys the avatar lookups.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.RoleListBean;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.AppUtils;
import app.chat.widget.ItemLongClickListener;
import app.util3.CommonUtils;
import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息转发给好友页面的好友列表
 */
public class ForwardAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Friend> friends = new ArrayList<>();
    /**
     * Read once in the constructor from login preferences and passed to AvatarHelper as the owner
     * account for every row.
     */
    public String imAccount;
    public ItemLongClickListener listener;

    public ForwardAdapter(Context context) {
        this.context = context;
        this.imAccount = LoginPrefs.getString(context, "imAccount");
    }

    @NonNull
    public FriendHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_item_friend, parent, false);
        return new FriendHolder(view);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendHolder friendHolder = (FriendHolder) holder;
        Friend friend = friends.get(position);
        AvatarHelper.getInstance().displayAvatar(imAccount, friend, friendHolder.avatar);
        friendHolder.nameView.setText(friend.getNickName());
        friendHolder.infoView.setText(friend.getDepeName());
        // The friend's role list is stored as a JSON string and is parsed into RoleListBean
        // objects on every bind.
        List<RoleListBean> roleList = JSON.parseArray(friend.getRoleList(), RoleListBean.class);
        CommonUtils.showRoleTags(context, roleList, friendHolder.relationLayout);
        // Example: with 3 friends, only position 2 gets the rounded background. The background is
        // set in both branches because recycled views keep whatever was set last.
        if (position + 1 == friends.size()) {
            friendHolder.itemView.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white);
        } else {
            friendHolder.itemView.setBackgroundColor(AppUtils.getThemeColor(context, R.attr.background_default_layout_color));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Appends to the current list rather than replacing it, so passing the same friends twice
     * shows them twice. notifyDataSetChanged rebinds every row, which moves the rounded background
     * to the new last row.
     */
    public void setData(List<Friend> datas) {
        friends.addAll(datas);
        notifyDataSetChanged();
    }

    public class FriendHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameView;
        public LinearLayout relationLayout;
        public TextView infoView;

        public FriendHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            infoView = itemView.findViewById(R.id.tv_information);

            // 具体的item布局点击事件
            itemView.setOnClickListener(view -> {
                // A plain tap is reported through onItemLongClick. getAdapterPosition can be -1
                // while the row is being removed or laid out.
                if (null != listener) {
                    listener.onItemLongClick(view, getAdapterPosition());
                }
            });
        }
    }

}
