/*
 * Binds one notice row per ActionMessage and, on a tap, opens either the sender's user center or
 * the action's detail page. onBindViewHolder picks the avatar, label and text by msgType. Types 1
 * to 4 show the sender's photo, and types 5 to 10 show a fixed system head image with no source
 * icon. The lower block shows the action's text or picture. It is hidden for type 10 and replaced
 * by a deleted notice when the action is gone. The context is captured in onCreateViewHolder and
 * reused by both binding and clicks.
 */
package com.edu.eduapp.function.home.vfx.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.function.home.vfx.detail.DetailActivity;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.DateUtils;
import app.bean.ActionMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgNtfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position for the view type, binding and clicks, so any change to it must be followed
     * by a RecyclerView notify call.
     */
    public List<ActionMessage> messages;
    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * it, so it is set before onBindViewHolder or onClick use it.
     */
    public Context context;

    public MsgNtfAdapter() {
        messages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each dataType becomes a view type, but onCreateViewHolder ignores it and always builds
        // an ItemHolder, so the instanceof check in binding always passes.
        return messages.get(position).getDataType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder item = (ItemHolder) holder;
            ActionMessage message = messages.get(position);
            item.nameView.setText(message.getMsgTitle());
            item.timeView.setText(DateUtils.formatTimeAgo(message.getCreateDateTemp()));

            String content = "";
            StringBuilder builder = new StringBuilder();
            // Reset on every bind because holders are recycled; a row last used for a deleted
            // message would otherwise keep its deleted label.
            item.deleteView.setVisibility(View.GONE);
            //评论被删除
            if (message.getIsDeleted() == 1) {
                item.deleteView.setVisibility(View.VISIBLE);
                // A deleted message keeps content empty, so its label is followed by nothing; the
                // empty value is also stored back into the message object.
                message.setContent(content);
            } else {
                content = message.getContent();
            }
            item.mpTypeView.setImageResource(AppUtils.getSubscribeIcon(message.getMpType()));
            // Types 1, 2 and 4 add a label, a full-width colon and text, type 3 adds a label only,
            // and 5 to 10 add a system label and text. An unknown type leaves the builder empty.
            switch (message.getMsgType()) {
                case 1:
                    AppUtils.loadMsgPicture(item.avatarView, context, message.getPhoto());
                    builder.append(context.getString(R.string.edu_alumni_comment));
                    builder.append("：");
                    builder.append(content);
                    break;
                case 2:
                    AppUtils.loadMsgPicture(item.avatarView, context, message.getPhoto());
                    //回复被删除或者评论被删除
                    if (message.getIsDeleted() == 1) {
                        item.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        content = message.getContent();
                    }
                    builder.append(context.getString(R.string.edu_alumni_reply));
                    builder.append("：");
                    builder.append(content);
                    break;
                case 3:
                    AppUtils.loadMsgPicture(item.avatarView, context, message.getPhoto());
                    builder.append(context.getString(R.string.edu_alumni_praise_dy));
                    break;
                case 4:
                    AppUtils.loadMsgPicture(item.avatarView, context, message.getPhoto());
                    builder.append(context.getString(R.string.edu_alumni_forward_T));
                    builder.append("：");
                    builder.append(message.getContent());
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Resource 0 clears the source icon set just above, since system notices have
                    // no source.
                    item.mpTypeView.setImageResource(0);
                    item.avatarView.setImageResource(R.drawable.edu_alumni_system_head);
                    builder.append(context.getString(R.string.edu_alumni_system_reason));
                    builder.append("：");
                    builder.append(message.getContent());
                    break;
                case 10:
                    item.mpTypeView.setImageResource(0);
                    item.avatarView.setImageResource(R.drawable.edu_alumni_system_head);
                    builder.append(context.getString(R.string.edu_alumni_forbidden_words_time));
                    builder.append("：");
                    builder.append(message.getContent());
                    break;
                default:
                    break;
            }
            item.contentView.setText(AppUtils.buildEmojiTextFromSpecial(builder.toString()));

            //禁言
            if (message.getMsgType() == 10) {
                item.dynamicLayout.setVisibility(View.GONE);
                return;
            }
            item.dynamicLayout.setVisibility(View.VISIBLE);
            //动态被删除
            if (message.getAcctionIsDeleted() == 1) {
                item.pictureView.setVisibility(View.GONE);
                item.dyContentView.setText(R.string.edu_alumni_dy_isdelete);
                return;
            }

            // Without an image, the action's text is shown; with one, the text is cleared and only
            // the picture shows.
            if (TextUtils.isEmpty(message.getAcctionImg())) {
                item.dyContentView.setText(message.getAcctionContent());
                item.pictureView.setVisibility(View.GONE);
            } else {
                item.dyContentView.setText("");
                item.pictureView.setVisibility(View.VISIBLE);
                // With a "-" in the image string, only element 1 is loaded.
                // Without a "-", the whole string is loaded.
                String pictures[] = message.getAcctionImg().split("-");
                // The last argument is 5.7 dp in pixels, rounded to nearest. At density 3: 3 ×
                // 0.95 × 6 = 17.1, plus 0.5 is 17.6, cast to 17.
                AppUtils.loadRoundedPictureWithError(item.pictureView, context, pictures.length > 1 ? pictures[1] : pictures[0], R.drawable.edu_alumni_msg_error,
                        (int) (context.getResources().getDisplayMetrics().density * 0.95f * 6 + 0.5f));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_ntf_layout, parent, false);
        return new ItemHolder(view);
    }

    /**
     * One holder listens to both the whole row and the avatar; onClick tells them apart by view
     * id.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatarView;//头像
        public TextView nameView;//名字
        public TextView timeView;//时间
        public TextView contentView;//内容
        public ImageView pictureView;//图片
        public TextView dyContentView;//动态内容
        public ImageView mpTypeView;//自媒体来源
        public FrameLayout dynamicLayout;
        public TextView deleteView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.headPortrait);
            avatarView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);

            pictureView = itemView.findViewById(R.id.picture);
            dyContentView = itemView.findViewById(R.id.dyContent);
            mpTypeView = itemView.findViewById(R.id.mpType);
            dynamicLayout = itemView.findViewById(R.id.dynamic);
            deleteView = itemView.findViewById(R.id.delete);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 when the holder has no bound position, and
            // messages.get then throws. The catch turns that, or any other failure, into a toast.
            try {
                int type = messages.get(getAdapterPosition()).getMsgType();
                // System types 5 to 10 open nothing, whether the avatar or the row is tapped.
                if (type == 5 || type == 6 || type == 7 ||
                        type == 8 || type == 9 ||
                        type == 10) {
                    return;
                }
                Intent intent = new Intent();
                if (view.getId() == R.id.headPortrait) {//跳转到个人中心
                    intent.setClass(context, UserCenterActivity.class);
                    intent.putExtra("userId", String.valueOf(messages.get(getAdapterPosition()).getUserId()));
                    context.startActivity(intent);
                } else {//跳转到动态详情
                    // Only an action whose deleted flag is 0 opens its detail page; otherwise the
                    // tap does nothing.
                    if (messages.get(getAdapterPosition()).getAcctionIsDeleted() == 0) {
                        intent.setClass(context, DetailActivity.class);
                        intent.putExtra("dynamicId", String.valueOf(messages.get(getAdapterPosition()).getAcctionID()));
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }
}
