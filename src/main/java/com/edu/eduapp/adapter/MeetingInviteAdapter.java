/*
 * Lists room members for a meeting invite, each with a checkbox, or a placeholder row when a
 * member's viewType is not 1000. The selection is kept in the shared CommonPersist.meetIds
 * collection keyed by baseInfo.imId, and binding reads it to set each box. A row click toggles
 * that membership and then forwards the click through itemClickListener. listType only chooses the
 * placeholder's message.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.edu.eduapp.widget.CircleImageView;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.CommonUtils;
import app.chat.widget.ItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeetingInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<RoomMemberBean.MembersBean> members = new ArrayList<>();

    /**
     * Receives ordinary row clicks through its onItemLongClick method, after meetIds has changed;
     * it is optional.
     */
    public ItemLongClickListener itemClickListener;

    public Context context;

    /**
     * 1 shows the no-group-members text on the placeholder; any other value shows the
     * no-search-result text.
     */
    public int listType = 1;

    public MeetingInviteAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 1000 yields a member row; any other viewType gets the empty-data layout.
        if (viewType == 1000)  {
            View view = LayoutInflater.from(context).inflate(R.layout.row_meeting_invite, parent, false);
            return new MemberHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.empty_no_data_layout, parent, false);
            return new EmptyHolder(view);
        }
    }



    @Override
    public int getItemViewType(int position) {
        return members.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberHolder) {
            MemberHolder memberHolder = (MemberHolder) holder;
            RoomMemberBean.MembersBean entity = members.get(position);
            // The avatar is set before the baseInfo check, so members without baseInfo still show
            // one.
            AvatarHelper.getInstance().displayAvatar(entity.userId, memberHolder.avatar);

            // A member without baseInfo gets only its avatar, cleared role tags, cleared text, an
            // unchecked box and its background before the early return.
            if (entity.baseInfo == null) {
                memberHolder.relationLayout.removeAllViews();
                memberHolder.name.setText("");
                memberHolder.information.setText("");
                memberHolder.selectBox.setChecked(false);
                // The background depends on list size and position, so it is applied in both bind
                // paths.
                AppUtils.setListItemBackground(holder.itemView, members.size(), position);
                return;
            }

            memberHolder.name.setText(entity.baseInfo.name);
            memberHolder.information.setText(entity.baseInfo.depeName);
            // The box is always set one way or the other, so a recycled row cannot carry over
            // another member's tick.
            if (CommonPersist.meetIds.contains(entity.baseInfo.imId)) {
                memberHolder.selectBox.setChecked(true);
            } else {
                memberHolder.selectBox.setChecked(false);
            }
            CommonUtils.showRoleTags(context, entity.baseInfo.roleList, memberHolder.relationLayout);
            AppUtils.setListItemBackground(holder.itemView, members.size(), position);
        }
        if (holder instanceof EmptyHolder) {
            if (listType == 1)
                ((EmptyHolder) holder).tipView.setText(R.string.no_group_members);
            else
                ((EmptyHolder) holder).tipView.setText(R.string.no_search_group_members);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }


    public class MemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CircleImageView avatar;
        public TextView name;
        public TextView information;
        public LinearLayout relationLayout;
        public CheckBox selectBox;

        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            information = itemView.findViewById(R.id.tv_information);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            selectBox = itemView.findViewById(R.id.cb_select_left);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Any failure here, such as position -1 or a member whose baseInfo is null,
                // happens before meetIds changes. The catch then shows a toast and the selection
                // stays the same.
                RoomMemberBean.MembersBean entity = members.get(getAdapterPosition());
                String imId = entity.baseInfo.imId;
                // Toggles membership: an imId already present is removed and the box cleared;
                // otherwise it is added and ticked.
                if (CommonPersist.meetIds.contains(imId)) {
                    CommonPersist.meetIds.remove(imId);
                    selectBox.setChecked(false);
                } else {
                    CommonPersist.meetIds.add(imId);
                    selectBox.setChecked(true);
                }

                // The listener is optional and gets the same view and position that were clicked.
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(view, getAdapterPosition());
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }
}
