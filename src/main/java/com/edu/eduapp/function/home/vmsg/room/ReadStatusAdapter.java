/*
 * Shows invite-list entries in public_item_friend_model rows through ReadStatusHolder. Each row
 * gets the avatar looked up by IM id, the name, the department text and role tags added to the
 * relationship layout. The caller replaces or edits inviteList directly and then notifies the
 * adapter.
 */
package com.edu.eduapp.function.home.vmsg.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.InviteListInfo;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.AppUtils;
import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadStatusAdapter extends RecyclerView.Adapter {

    public List<InviteListInfo> inviteList = new ArrayList<>();
    public final Context context;

    public ReadStatusAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReadStatusHolder mHolder = (ReadStatusHolder) holder;
        InviteListInfo user = inviteList.get(position);
        AvatarHelper.getInstance().displayAvatar(user.getImId(), mHolder.avatar);
        mHolder.name.setText(user.getName());
        mHolder.information.setText(user.getDepeName());
        // Receives both the list size and the position, so a row's background can depend on where
        // it sits. The list must hold its full current contents before rows bind.
        AppUtils.setListItemBottomBackground(mHolder.itemView, inviteList.size(), position);
        CommonUtils.showRoleTags(context,user.getRoleList(),mHolder.relationship);
    }
    @Override
    public int getItemCount() {
        return inviteList.size();
    }

    @NonNull
    public ReadStatusHolder createHolder(@NonNull ViewGroup parent) {
        // Passing parent with false lets the inflated row use the parent's layout params while
        // RecyclerView itself attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.public_item_friend_model, parent, false);
        return new ReadStatusHolder(view);
    }
}
