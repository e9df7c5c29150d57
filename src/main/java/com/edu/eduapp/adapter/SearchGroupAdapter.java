/*
 * Shows group search results, or a placeholder row for any item whose viewType is 0. Each group
 * row loads a group avatar from the room's jid. The room name is parsed as HTML so any markup in
 * it renders as styled text. The member count is formatted into a string resource. Row taps are
 * forwarded to an ItemLongClickListener.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.AppUtils;
import app.chat.widget.ItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MucRoom> rooms = new ArrayList<>();

    public Context context;

    public ItemLongClickListener listener;

    public SearchGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list is public and may be set to null, which counts as zero rows.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rooms.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.empty_no_data_layout, parent, false);
            holder = new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_group, parent, false);
            holder = new GroupHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The room is read before the type check, so the placeholder is expected to be a MucRoom
        // entry with viewType 0.
        MucRoom room = rooms.get(position);
        if (holder instanceof GroupHolder) {
            GroupHolder groupHolder = (GroupHolder) holder;
            String url = AvatarHelper.getGroupAvatarUrl(room.getJid(), false);
            AppUtils.loadMsgPicture(groupHolder.avatar, context, url);

            String name = room.getName();
            groupHolder.name.setText(Html.fromHtml(name));
            // The user count fills the room_group_num format, so the text follows that resource's
            // wording.
            groupHolder.information.setText(context.getString(R.string.room_group_num, room.getUserSize()));
        }

        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).tipView.setText(R.string.search_no_group);
        }
    }

    public class GroupHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name;
        public TextView information;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            information = itemView.findViewById(R.id.tv_information);
            // Taps go through onItemLongClick with the position RecyclerView reports at click
            // time. When no listener is set, the tap does nothing.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemLongClick(v, getAdapterPosition());
                }
            });
        }
    }
}
