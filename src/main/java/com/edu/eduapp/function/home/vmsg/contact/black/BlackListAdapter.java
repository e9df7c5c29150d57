/*
 * Shows the blocked-contacts list in a RecyclerView. Each entry's viewType picks the row: 1000
 * gives a friend row, and any other value gives an empty-state row with the "no blacklist" tip.
 * dataList is public and is read directly when binding and on click, so any change to it must be
 * followed by a RecyclerView notify call. Tapping a friend row first checks the network, then
 * opens BasicInfoActivity for that entry's toUserId.
 */
package com.edu.eduapp.function.home.vmsg.contact.black;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolder;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.http.bean.FriendListBean;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Starts empty, so getItemCount is 0 until a caller fills it. Each entry's own viewType
     * decides its row layout.
     */
    public List<FriendListBean.DataBean> dataList = new ArrayList<>();

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data item rather than the position, so an empty-state entry can
        // sit at any index.
        return dataList.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1000 falls into the empty-state branch, including the int default 0.
        if (viewType != 1000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_no_data_layout, parent, false);
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_item_friend, parent, false);
            return new ContactListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which mirrors the split made in onCreateViewHolder.
        if (holder instanceof ContactListViewHolder) {
            // 好友
            FriendListBean.DataBean dataBean = dataList.get(position);
            ContactListViewHolder contactHolder = (ContactListViewHolder) holder;
            // The avatar is loaded from toUserId even when baseInfo is missing.
            AvatarHelper.getInstance().displayAvatar(dataBean.toUserId, contactHolder.avatar);

            // Name, department and role tags are set when baseInfo is present and cleared or hidden
            // otherwise. The avatar is always loaded from toUserId.
            if (dataBean.baseInfo != null) {
                contactHolder.nameView.setText(dataBean.baseInfo.name);
                contactHolder.infoView.setText(dataBean.baseInfo.depeName);
                contactHolder.relationLayout.setVisibility(View.VISIBLE);
                CommonUtils.showRoleTags(context, dataBean.baseInfo.roleList, contactHolder.relationLayout);
            } else {
                // The fields are cleared explicitly because a recycled holder may still show the
                // previous row's name and department.
                contactHolder.nameView.setText("");
                contactHolder.infoView.setText("");
                contactHolder.relationLayout.setVisibility(View.GONE);
            }
        }  else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).tipView.setText(R.string.no_black_list);
        }
    }

    /**
     * An inner, non-static class, so it can read the adapter's context and dataList on click.
     */
    public class ContactListViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView avatar;
        public TextView nameView;
        public LinearLayout relationLayout;
        public TextView infoView;

        public ContactListViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            infoView = itemView.findViewById(R.id.tv_information);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // When offline, only a network-error toast is shown and no screen is opened.
                boolean isNetWorkStatus = CommonUtils.isNetworkConnected(context);
                if (!isNetWorkStatus) {
                    Toaster.show(R.string.edu_net_exception);
                    return;
                }
                // The adapter position is read at click time. If the index is not a valid list
                // index, the get below throws and the catch shows the data-error toast.
                int position = getAdapterPosition();
                FriendListBean.DataBean dataBean = dataList.get(position);
                Intent intent = new Intent(context, BasicInfoActivity.class);
                // The friend's toUserId is passed under the extra key "otherImId".
                intent.putExtra("otherImId", dataBean.toUserId);
                context.startActivity(intent);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }
}
