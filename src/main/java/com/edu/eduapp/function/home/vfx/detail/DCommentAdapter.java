/*
 * Shows a list of comments, each with avatar, name, time, content and a nested list of replies, or
 * a single placeholder row when there are none. Each CommentInfo's content type is its view type:
 * 0 inflates the empty layout, anything else a comment row. Clicks on rows and replies either open
 * the user center or build an ActionComment and pass it to the listener's showCommentInput. Long
 * presses open a ReportPopup whose delete callback updates the model and then refreshes the row or
 * the reply list. The caller sets owner and listener after construction, and they must be in place
 * before the first click or long press.
 */
package com.edu.eduapp.function.home.vfx.detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.CommentAdapter;
import com.edu.eduapp.adapter.EmptyHolderModel;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.http.bean.CommentList;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.DateUtils;
import app.ui.misc.CommentItemHelper;
import app.home.tab.comment.CommentListenerImpl;
import app.bean.ActionComment;
import app.bean.CommentInfo;
import app.popup.ReportPopup;
import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态评论列表适配器
 */
public class DCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LifecycleOwner owner;
    public LayoutInflater inflater;
    /**
     * Shared with the caller when a non-empty list is passed, and replaced by a new one-element
     * list otherwise.
     */
    public List<CommentInfo> comments;
    /**
     * Must be a CommentListenerImpl, because it is cast to that type before each call.
     */
    public CommentCallback listener;
    public int sourceType;
    public long sourceId;
    /**
     * Used as the action ID when replying to a top-level comment. A reply to a reply uses that
     * comment's own ID instead.
     */
    public String actionId;

    public DCommentAdapter(Context context, List<CommentInfo> list, String actionId, int sourceType,
                           long sourceId) {
        this.context = context;
        this.comments = list;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        // A null or empty list becomes one placeholder entry with content type 0. For example, an
        // empty list gives comments = [placeholder], so getItemCount returns 1 and the empty
        // layout is inflated. The caller's list is then no longer referenced.
        if (list == null || list.size() == 0) {
            this.comments = new ArrayList<>();
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setContentType(0);
            comments.add(commentInfo);
        }
        inflater = LayoutInflater.from(context);
        this.actionId = actionId;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects EmptyHolderModel in onCreateViewHolder, and every other value selects
        // ItemHolder.
        return comments.get(position).getContentType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled, so the reply list and content color are set again on every bind.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            CommentInfo comment = comments.get(position);

            // 加载头像和订阅号图标
            AppUtils.loadMsgPicture(itemHolder.avatar, context, comment.getPhoto());
            itemHolder.mpTypeIcon.setImageResource(
                    AppUtils.getSubscribeIcon(comment.getMpType()));

            itemHolder.nameView.setText(comment.getCommentName());
            itemHolder.timeView.setText(DateUtils.formatTimeAgo(comment.getCreateTimeStemp()));

            // 处理回复列表
            if (comment.getReplayList() != null && !comment.getReplayList().isEmpty()) {
                itemHolder.replyList.setVisibility(View.VISIBLE);
                CommentAdapter replyAdapter = itemHolder.replyAdapter;
                List<CommentList> replayList = comment.getReplayList();
                replyAdapter.comments.clear();
                if (replayList != null && replayList.size() > 0) {
                    replyAdapter.comments.addAll(replayList);
                }
                replyAdapter.notifyDataSetChanged();
            } else {
                itemHolder.replyList.setVisibility(View.GONE);
                itemHolder.replyAdapter.clearComments();
            }

            // 处理内容显示
            if (comment.getIsDeleted() == 0) {
                itemHolder.contentView.setText(
                        AppUtils.buildEmojiTextFromSpecial(comment.getContent()));
                itemHolder.contentView.setTextColor(
                        AppUtils.getThemeColor(context, R.attr.default_textColor));
            } else {
                itemHolder.contentView.setText(R.string.edu_alumni_comment_isdelete);
                itemHolder.contentView.setTextColor(
                        AppUtils.getColorById(R.color.edu_default_text_gary_color, context));
            }
        }

        if (holder instanceof EmptyHolderModel) {
            ((EmptyHolderModel) holder).imageView.setImageResource(R.drawable.drawable_empty_21);
            ((EmptyHolderModel) holder).tipView.setText("快来发表你的评论吧");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.empty_no_data_layout_model_top, viewGroup, false);
            return new EmptyHolderModel(v);
        } else {
            View v = inflater.inflate(R.layout.item_fragment_comment, viewGroup, false);
            return new ItemHolder(v);
        }
    }

    /**
     * Partial rebind. The payload "deleteComment" comes from onLongClick's delete callback, and it
     * changes only the content text and color, leaving the avatar and replies as they are. Only
     * the first payload is read, and other payloads leave the row unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> data) {
        if (data.size() != 0) {
            // 处理删除评论事件
            Object payload = data.get(0);
            if ("deleteComment".equals(payload.toString())) {
                if (holder instanceof ItemHolder) {
                    ItemHolder itemHolder = (ItemHolder) holder;
                    if (comments.get(position).getIsDeleted() == 0) {
                        itemHolder.contentView.setText(
                                AppUtils.buildEmojiTextFromSpecial(
                                        comments.get(position).getContent()));
                        itemHolder.contentView.setTextColor(
                                AppUtils.getColorById(R.color.default_textColor, context));
                    } else {
                        itemHolder.contentView.setText(R.string.edu_alumni_comment_isdelete);
                        itemHolder.contentView.setTextColor(
                                AppUtils.getColorById(R.color.edu_default_text_gary_color, context));
                    }
                }
            }
        } else {
            // With no payloads, the base class falls through to the full onBindViewHolder(holder,
            // position).
            super.onBindViewHolder(holder, position, data);
        }
    }

    /**
     * An inner class, so its handlers can read the adapter's comments, context, owner, listener
     * and source fields. Every handler looks the comment up again by getAdapterPosition when the
     * event happens. A NO_POSITION of -1 makes that lookup throw, which is caught and shown as a
     * data error toast.
     */
    public class ItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public RecyclerView replyList;
        public CommentAdapter replyAdapter;
        public ImageView mpTypeIcon;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.headPortrait);
            mpTypeIcon = itemView.findViewById(R.id.mpType);
            // Avatar and name both open the user center. The content view takes a click to reply
            // and a long click to open the report menu.
            avatar.setOnClickListener(this);

            nameView = itemView.findViewById(R.id.name);
            nameView.setOnClickListener(this);

            timeView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
            contentView.setOnClickListener(this);
            contentView.setOnLongClickListener(this);

            // 初始化回复列表
            replyList = itemView.findViewById(R.id.recyclerview);
            // Each row keeps one reply adapter for its whole life, and onBindViewHolder only swaps
            // its data.
            replyAdapter = new CommentAdapter();
            LinearLayoutManager manager = new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };

            // Nested scrolling is off and horizontal scrolling is disabled, so the outer list
            // handles scrolling. The null item animator makes removals in removeReply happen
            // without animation.
            replyList.setNestedScrollingEnabled(false);
            replyList.setLayoutManager(manager);
            replyList.setItemAnimator(null);
            replyList.setFocusableInTouchMode(false);
            replyList.requestFocus();
            replyList.setAdapter(replyAdapter);

            // 设置回复点击监听
            replyAdapter.listener = new CommentAdapter.CommentActionListener() {
                @Override
                public void onItemLongClick(int pos, View anchorView) {
                    // 处理回复长按事件
                    CommentList comment;
                    try {
                        // pos indexes the reply adapter, which lines up with the model's reply
                        // list because onBindViewHolder copies it in order.
                        comment = comments.get(getAdapterPosition()).getReplayList().get(pos);
                    } catch (Exception e) {
                        Toaster.show(R.string.data_exception);
                        return;
                    }

                    ReportPopup popup = new ReportPopup(context, owner, comment,
                            sourceType, sourceId);

                    // 设置回调
                    popup.deleteListener = result -> removeReply(pos, result);
                    popup.showAtView(anchorView);
                }

                // Reports the count change first, then removes index pos from the model's reply
                // list and from the adapter's list so the two stay aligned. If the model removal
                // throws, the adapter list is left untouched.
                public void removeReply(int pos, int result) {
                    // 通知回复删除
                    ((CommentListenerImpl) listener).onCommentCountChanged(result);

                    // 从数据源和适配器中移除
                    try {
                        comments.get(getAdapterPosition()).getReplayList().remove(pos);
                    } catch (Exception e) {
                        Toaster.show(R.string.data_exception);
                        return;
                    }
                    replyAdapter.comments.remove(pos);
                    replyAdapter.notifyItemRemoved(pos);
                }

                @Override
                public void onNameClick(String userId) {
                    // 跳转用户中心
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                }

                @Override
                public void onMoreClick() {
                    CommentItemHelper.bindCommentItem(this);
                }

                @Override
                public void onItemClick(int pos, View view) {
                    // 处理回复点击事件
                    CommentList comment;
                    try {
                        comment = comments.get(getAdapterPosition()).getReplayList().get(pos);
                    } catch (Exception e) {
                        Toaster.show(R.string.data_exception);
                        return;
                    }

                    String localUserId = LoginPrefs.getString(context, "userId");
                    // Tapping your own reply does nothing. The author ID is turned into a string
                    // with String.valueOf before it is compared with the stored userId.
                    if (localUserId.equals(String.valueOf(comment.getCommentUserId()))) {
                        return; // 不能回复自己
                    }

                    ActionComment actionComment = new ActionComment();
                    // Here the action ID is the top-level comment's ID and the parent ID is the
                    // reply's ID, unlike onClick, which uses the adapter's actionId.
                    actionComment.setActionId(
                            String.valueOf(comments.get(getAdapterPosition()).getId()));
                    actionComment.setParentId(String.valueOf(comment.getId()));
                    actionComment.setUserId(localUserId);
                    actionComment.setReplayNickname(comment.getCommentName());
                    actionComment.setReplayUserId(comment.getCommentUserId());
                    actionComment.setPosition(getAdapterPosition());

                    String hint = context.getString(R.string.edu_alumni_reply)
                            + " " + comment.getCommentName();
                    ((CommentListenerImpl) listener).showCommentInput(actionComment, hint);
                }
            };
        }

        /**
         * Only avatar, name and content are wired to this listener. Avatar and name open the user
         * center, content goes on to build a reply, and any other ID returns. Errors while reading
         * the comment or building the ActionComment show a toast and stop. The showCommentInput
         * call has its own guard, so its failures are toasted too.
         */
        @Override
        public void onClick(View view) {
            ActionComment actionComment;
            String hint;
            CommentCallback callback;
            try {
                CommentInfo comment = comments.get(getAdapterPosition());

                switch (view.getId()) {
                    case R.id.headPortrait:
                    case R.id.name:
                        // 跳转用户中心
                        Intent intent = new Intent(context, UserCenterActivity.class);
                        intent.putExtra("userId", String.valueOf(comment.getCommentUserId()));
                        context.startActivity(intent);
                        return;

                    case R.id.content:
                        break;

                    default:
                        return;
                }

                // 处理评论回复
                String localUserId = LoginPrefs.getString(context, "userId");
                // No reply input opens for your own comment or for a deleted one (isDeleted == 1).
                if (localUserId.equals(String.valueOf(comment.getCommentUserId()))
                        || comment.getIsDeleted() == 1) {
                    return; // 不能回复自己或已删除评论
                }

                actionComment = new ActionComment();
                actionComment.setActionId(String.valueOf(actionId));
                actionComment.setParentId(String.valueOf(comment.getId()));
                actionComment.setUserId(localUserId);
                actionComment.setReplayNickname(comment.getCommentName());
                actionComment.setReplayUserId(comment.getCommentUserId());
                actionComment.setPosition(getAdapterPosition());

                hint = context.getString(R.string.edu_alumni_reply)
                        + " " + comment.getCommentName();
                callback = listener;
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
                return;
            }

            CommentListenerImpl listenerImpl = (CommentListenerImpl) callback;
            try {
                listenerImpl.showCommentInput(actionComment, hint);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }

        /**
         * Always returns true, which consumes the long press so onClick does not also fire for the
         * same gesture.
         */
        @Override
        public boolean onLongClick(View view) {
            try {
                CommentInfo comment = comments.get(getAdapterPosition());
                // Deleted comments get no menu, but the press is still consumed.
                if (comment.getIsDeleted() == 1) {
                    return true; // 已删除评论不处理
                }

                // 弹出操作菜单
                CommentList commentList = new CommentList();
                commentList.setId(comment.getId());
                commentList.setCommentUserId(comment.getCommentUserId());

                ReportPopup popup = new ReportPopup(context, owner, commentList,
                        sourceType, sourceId);
                // Marks the model as deleted and refreshes the row with the "deleteComment"
                // payload, which the three-argument onBindViewHolder handles. The position is read
                // again when the callback fires.
                popup.deleteListener = result -> {
                    // 更新为已删除状态
                    comment.setIsDeleted(1);
                    notifyItemChanged(getAdapterPosition(), "deleteComment");
                };
                popup.showAtView(view);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
            return true;
        }
    }

    /**
     * 评论交互回调，由 CommentListenerImpl 实现
     */
    public interface CommentCallback {
    }
}
