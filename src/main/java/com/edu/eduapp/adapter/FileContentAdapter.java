/*
 * Lists chat messages as file rows. Every row shows the sender's avatar and a name, which is the
 * local friend's remark name when non-empty and otherwise the message's sender name. Only messages
 * of type 9 also get a thumbnail or file-type icon, a lowercased file name, the file size and a
 * day label. For those rows a tap builds a MucFileBean and opens ChatFileDetailsActivity with it.
 * The caller fills messages and userId, and the constructor's context is used for inflation, image
 * loading and starting the activity.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.details.ChatFileDetailsActivity;
import com.edu.eduapp.holder.FileContentHolder;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.MucFileBean;

import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class FileContentAdapter extends RecyclerView.Adapter {

    public List<ChatMessage> messages = new ArrayList<>();
    public Context context;
    /**
     * Read at tap time and copied into the MucFileBean passed to the details screen.
     */
    public String userId;

    public FileContentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public FileContentHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_search_file, parent, false);
        return new FileContentHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileContentHolder recentHolder = (FileContentHolder) holder;
        ChatMessage message = messages.get(position);
        //判断本地好友是否存在
        String mySecret = LoginPrefs.getString(this.context, "imAccount");
        Friend friend = FriendDao.getInstance().getFriend(mySecret, message.getFromId());
        // NickName
        String name = message.getFromUserName();
        if (friend != null && !TextUtils.isEmpty(friend.getRemarkName())) {
            // 备注
            name = friend.getRemarkName();
        }
        recentHolder.nameView.setText(name);
        AvatarHelper.getInstance().displayAvatar(name, message.getFromUserId(), recentHolder.avatarView, true);
        // 文件消息
        if (message.getType() == 9) {
            // A local file path is preferred when present; otherwise the message content is used
            // as the path.
            String path;
            if (TextUtils.isEmpty(message.getFilePath())) {
                path = message.getContent();
            } else {
                path = message.getFilePath();
            }
            // Example: "/a/b/Report.PDF" gives extName "pdf" and fileName "report.pdf". A path
            // with no dot makes lastIndexOf return -1, so extName becomes the whole lowercased
            // path.
            String extName = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
            String fileName = path.substring((path.lastIndexOf("/") + 1)).toLowerCase();
            // Only png and jpg files are loaded as image thumbnails, with a fallback drawable on
            // error. Every other extension gets an icon chosen by AvatarHelper.
            if (extName.equals("png") || extName.equals("jpg")) {
                Glide.with(context).load(path).apply(new RequestOptions().error(R.drawable.fez)).into(recentHolder.abstractLeftView);
            } else {
                AvatarHelper.getInstance().fillFileView(extName, recentHolder.abstractLeftView);
            }
            recentHolder.abstractTopView.setText(fileName);
            recentHolder.abstractBottomView.setText(CommonUtils.formatFileSize(message.getFileSize()));
            recentHolder.dateView.setText(DateUtils.formatDayLabel(message.getTimeSend()));
            recentHolder.itemView.setOnClickListener(view -> {
                MucFileBean bean = new MucFileBean();
                bean.setName(fileName);
                bean.setNickname(fileName);
                // The URL is always the message content, even when a local path was used for
                // display above.
                bean.setUrl(message.getContent());
                bean.setSize(message.getFileSize());
                bean.setState(0);
                // The bean's file type is derived from the same lowercased extension used for the
                // icon.
                bean.setType(CommonUtils.getFileTypeByExtension(extName));
                bean.setUserId(userId);
                bean.setMessageId(message.getPacketId());
                Intent intent = new Intent(context, ChatFileDetailsActivity.class);
                intent.putExtra("data", bean);
                context.startActivity(intent);
            });

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}
