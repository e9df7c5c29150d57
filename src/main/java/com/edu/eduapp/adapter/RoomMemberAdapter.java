/*
 * Lists group members for management, or a placeholder for any item whose viewType is 0. The owner
 * (role 1) gets an owner label in the theme color on the action view. Other members get a delete
 * label in the warning color. Tapping delete on a non-owner passes the member to
 * OnMemberDeleteListener, and tapping an avatar opens that member's basic info screen.
 */
package com.edu.eduapp.adapter;

import android.annotation.SuppressLint;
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
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表适配器
 */
public class RoomMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final, so callers change its contents in place and notify the adapter rather than replacing
     * the list.
     */
    public final List<RoomMemberBean.MembersBean> members = new ArrayList<>();
    public final Context context;
    /**
     * Built once from the constructor's context and reused for both layouts.
     */
    public final LayoutInflater inflater;

    /**
     * Optional; without it, delete taps do nothing.
     */
    public OnMemberDeleteListener listener;

    public RoomMemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        return members.get(position).viewType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entity is read before the type check, so even the placeholder position needs an
        // element in members. Placeholder rows bind nothing and keep the layout's default tip.
        RoomMemberBean.MembersBean entity = members.get(position);
        if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            AvatarHelper.getInstance().displayAvatar(entity.userId, memberHolder.avatar, true);

            // The label and color are set in both branches so recycled rows switch correctly
            // between owner and non-owner.
            if (entity.role == 1) {
                memberHolder.deleteView.setText(R.string.group_owner);
                memberHolder.deleteView.setTextColor(AppUtils.getColorById(R.color.themeColor, context));
            } else {
                memberHolder.deleteView.setText(R.string.edu_delete_group);
                memberHolder.deleteView.setTextColor(AppUtils.getColorById(R.color.default_waring, context));
            }

            // Without baseInfo, the name, department and role tags are cleared so nothing from the
            // recycled view remains.
            if (entity.baseInfo != null) {
                memberHolder.information.setText(entity.baseInfo.depeName);
                CommonUtils.showRoleTags(context, entity.baseInfo.roleList, memberHolder.relationLayout);
                memberHolder.name.setText(entity.baseInfo.name);
            } else {
                memberHolder.information.setText("");
                memberHolder.relationLayout.removeAllViews();
                memberHolder.name.setText("");
            }
            // The background depends on list size and position, so it is reapplied on every bind.
            AppUtils.setListItemBackground(memberHolder.itemView, members.size(), position);
        }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike adapters that key rows on 1000, here 0 means placeholder and every other value
        // means a member row.
        if (viewType == 0) {
            View emptyView = inflater.inflate(R.layout.empty_no_data_layout, parent, false);
            return new EmptyHolder(emptyView);
        }
        View view = inflater.inflate(R.layout.search_room_member_item, parent, false);
        return new MemberViewHolder(view);
    }


    public class MemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name;
        public TextView information;
        public LinearLayout relationLayout;
        public TextView deleteView;


        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            // onClick is not an interface override; both views point to it, and it dispatches by
            // view id.
            avatar.setOnClickListener(this::onClick);
            name = itemView.findViewById(R.id.tv_name);
            information = itemView.findViewById(R.id.tv_information);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            deleteView = itemView.findViewById(R.id.delete);
            deleteView.setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            try {
                int id = v.getId();

                if (id == R.id.delete) {
                    RoomMemberBean.MembersBean entity = members.get(getAdapterPosition());
                    // The owner's action view shows the owner label, and tapping it is ignored, so
                    // the owner cannot be removed from here.
                    if (entity.role == 1) {
                        return;
                    }
                    if (listener != null) {
                        // The listener receives both the position and the bean so the host can
                        // remove the row and act on the member.
                        listener.onMemberRemove(getAdapterPosition(), members.get(getAdapterPosition()));
                    }
                } else if (id == R.id.iv_head) {
                    Intent intent = new Intent(context, BasicInfoActivity.class);
                    intent.putExtra("otherImId", members.get(getAdapterPosition()).userId);
                    // If baseInfo is null this throws before startActivity, so no screen opens and
                    // the catch shows a toast.
                    intent.putExtra("otherUserId", members.get(getAdapterPosition()).baseInfo.userId);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }

    public interface OnMemberDeleteListener {
        void onMemberRemove(int position, RoomMemberBean.MembersBean bean);
    }
}
