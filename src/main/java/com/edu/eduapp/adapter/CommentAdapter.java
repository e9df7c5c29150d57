/*
 * Renders comment rows as one styled line each: a clickable commenter name (plus a clickable
 * replied-to name for replies) followed by the comment body with emoji markup converted. When the
 * total passed to setComments is above nine, a synthetic row with dataType 1 is appended.
 * getItemViewType routes that row to MoreHolder, which shows a "view all" count. Row taps, long
 * presses, name taps and the more row all report through the CommentActionListener field. Each
 * Holder owns one span of each kind, and binding overwrites their userId for the current comment.
 */
package com.edu.eduapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.CommentList;
import com.hjq.toast.Toaster;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onCreateViewHolder before any holder is constructed. Holder's constructor hands this
     * value to its spans, so that assignment has to stay ahead of the new Holder call.
     */
    public Context context;
    public CommentActionListener listener;
    /**
     * Final, so its contents are replaced in place rather than the list being swapped.
     */
    public final List<CommentList> comments = new ArrayList<>();

    public void clearComments() {
        if (comments.size() > 0) {
            comments.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Example: 5 comments with a total of 12 give 6 rows, the last being the more row holding 12.
     * A total of 9 adds no extra row. A null or empty list with a total above nine yields only the
     * more row.
     */
    public void setComments(List<CommentList> comments, int total) {
        this.comments.clear();
        if (null != comments && comments.size() > 0) {
            this.comments.addAll(comments);
        }
        if (total > 9) {
            CommentList item = new CommentList();
            item.setDataType(1);
            item.setTotal(total);
            this.comments.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {

        if (h instanceof Holder) {
            Holder holder = (Holder) h;
            try {
                CommentList comment = comments.get(position);
                // A value of 1 selects the reply format. Example: names "A" and "B" give msg "A 回复
                // B: ". preLen is then 5, the name span covers 0..1 ("A"), and the reply span
                // covers 5..6 ("B").
                if (comment.getIsReplay() == 1) {
                    String prefx = comment.getCommentName() + " 回复 ";
                    String msg = prefx + comment.getReplayNickname() + ": ";
                    int preLen = prefx.length();
                    SpannableString sp = new SpannableString(msg);
                    // The span objects are reused across binds of this holder. userId is rewritten
                    // before setSpan so that a tap reports the user of the comment currently
                    // shown.
                    holder.nameSpan.userId = String.valueOf(comment.getCommentUserId());
                    sp.setSpan(holder.nameSpan, 0, comment.getCommentName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.replySpan.userId = String.valueOf(comment.getReplayUserId());
                    // Subtracting 2 leaves the trailing ": " outside the clickable range.
                    sp.setSpan(holder.replySpan, preLen, msg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.content.setText(sp);
                } else {
                    String msg = comment.getCommentName() + "：";
                    SpannableString sp = new SpannableString(msg);
                    holder.nameSpan.userId = String.valueOf(comment.getCommentUserId());
                    sp.setSpan(holder.nameSpan, 0, comment.getCommentName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.content.setText(sp);
                }
                // An empty body still appends a space after the name prefix.
                if (TextUtils.isEmpty(comment.getContent())) {
                    holder.content.append(" ");
                } else {
                    holder.content.append(AppUtils.buildEmojiTextFromSpecial(comment.getContent()));
                }
                // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                // 点击时的高亮颜色
                holder.content.setHighlightColor(context.getResources().getColor(R.color.Grey_400));
            } catch (Exception e) {
                e.getMessage();
            }
        }

        if (h instanceof MoreHolder) {
            MoreHolder holder = (MoreHolder) h;
            // The count comes from the total stored on the synthetic row by setComments.
            holder.moreView.setText(new StringBuilder("查看全部").append(comments.get(position).getTotal()).append("条回复").toString());
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alumni_comment_list_layout, parent, false);
        // Only the synthetic row built in setComments carries type 1 here; every other value
        // produces a Holder. Both holder types inflate the same layout, and MoreHolder restyles
        // its text view itself.
        if (viewType == 1) {
            return new MoreHolder(view);
        } else {
            return new Holder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return comments.get(position).getDataType();
    }

    public class MoreHolder extends RecyclerView.ViewHolder {

        public TextView moreView;

        public MoreHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.content);
            // The listener is read when the view is tapped, so assigning it after the holders are
            // created still takes effect.
            moreView.setOnClickListener(this::onClick);
            moreView.setTextColor(moreView.getContext().getResources().getColor(R.color.edu_default_button_color));
            moreView.setBackgroundResource(R.drawable.comment_look_more_background);
        }

        public void onClick(View v) {
            listener.onMoreClick();
        }
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView content;
        public CommentNameSpan nameSpan;
        public ReplyNameSpan replySpan;

        public Holder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            content.setOnClickListener(this);
            content.setOnLongClickListener(this);
            // Relies on the adapter's context field, which onCreateViewHolder has already assigned
            // at this point.
            nameSpan = new CommentNameSpan(context);
            // Both spans forward to the adapter's listener.onNameClick. The listener is read at
            // tap time, not captured here.
            nameSpan.listener = (userId) -> {
                listener.onNameClick(userId);
            };
            replySpan = new ReplyNameSpan(context);
            replySpan.listener = (userId) -> {
                listener.onNameClick(userId);
            };
        }

        // 点击
        @Override
        public void onClick(View v) {
            // Any exception thrown while dispatching the tap is shown as a data-exception toast
            // instead of propagating.
            try {
                // getAdapterPosition() Adapter中的位置
                listener.onItemClick(getAdapterPosition(), v);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            try {
                listener.onItemLongClick(getAdapterPosition(), v);
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
            // Returning true consumes the long press, so the plain click does not also fire.
            return true;
        }
    }

    public static class ReplyNameSpan extends ClickableSpan {
        public Context context;
        public String userId;
        public ReplyClickListener listener;

        public ReplyNameSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Redraws the text after the tap so the highlight state is refreshed.
            widget.invalidate();
            listener.onSpanClick(userId);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the name in the app's button colour with no underline, overriding
            // ClickableSpan's default link styling.
            ds.setColor(context.getResources().getColor(R.color.edu_default_button_color));
            ds.setUnderlineText(false);
        }

        public interface ReplyClickListener {
            void onSpanClick(String userId);
        }

    }

    public static class CommentNameSpan extends ClickableSpan {
        public String userId;
        public Context context;
        public NameClickListener listener;

        public CommentNameSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View widget) {
            widget.invalidate();
            listener.onNameClick(userId);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.edu_default_button_color));
            ds.setUnderlineText(false);
        }

        public interface NameClickListener {
            void onNameClick(String userId);
        }
    }

    public interface CommentActionListener {
        void onMoreClick();

        void onItemClick(int position, View view);

        void onNameClick(String userId);

        void onItemLongClick(int position, View view);
    }
}
