/*
 * Shows subscription notices, or a placeholder row whose text is emptyText when a notice's
 * viewType equals emptyViewType. The context is taken from the parent in onCreateViewHolder, and
 * click handling later relies on it. Tapping the subscription name opens that account's page after
 * a login check. Tapping anywhere else marks the message read, builds a SeeMoreBean, and opens a
 * local detail screen or a URL-based service page depending on whether the notice has a URL.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.function.home.service.LookSubscribeActivity;
import com.edu.eduapp.http.bean.NoticeBean;
import com.edu.eduapp.http.bean.SeeMoreBean;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util.prefs.LoginPrefs;
import app.util3.DateUtils;
import app.chat.menu.ServiceCardHandler;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<NoticeBean> notices = new ArrayList<>();

    /**
     * Compared with each notice's getViewType; only an exact match renders the empty placeholder,
     * and every other value renders a notice row.
     */
    public int emptyViewType = 1;

    public Context context;

    /**
     * Shown as the placeholder's tip; set it before the empty item is bound, or the tip shows null
     * text.
     */
    public String emptyText;

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public int getItemViewType(int position) {
        return notices.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is no constructor that takes a context, so it is captured here. Holders only exist
        // after this runs, so binding and clicks always have it.
        context = parent.getContext();
        View view;
        if (viewType == emptyViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.empty_no_data_layout, parent, false);
            return new EmptyHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_notice_layout, parent, false);
            return new noticeHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof noticeHolder) {
            noticeHolder noticeHolder = (noticeHolder) holder;
            NoticeBean entity = notices.get(position);
            noticeHolder.title.setText(entity.getTitle());
            noticeHolder.time.setText(DateUtils.formatRecentTime(entity.getTimeSend()));
            // Content and picture are hidden when empty and made visible again otherwise, because
            // recycled rows may have had them hidden.
            if (TextUtils.isEmpty(entity.getSub())) {
                noticeHolder.content.setVisibility(View.GONE);
            } else {
                noticeHolder.content.setText(entity.getSub());
                noticeHolder.content.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(entity.getImg())) {
                noticeHolder.picture.setVisibility(View.GONE);
            } else {
                noticeHolder.picture.setVisibility(View.VISIBLE);
                AppUtils.loadPictureResource(noticeHolder.picture, context, entity.getImg());
            }

            noticeHolder.subscribeNameView.setText(entity.getMpNme());

        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).tipView.setText(emptyText);
        }
    }

    public class noticeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView picture;
        public TextView subscribeNameView;

        public noticeHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            picture = itemView.findViewById(R.id.picture);
            subscribeNameView = itemView.findViewById(R.id.bm);
            itemView.setOnClickListener(this);
            // The row and the subscription name share one listener and are told apart by view id
            // in onClick.
            subscribeNameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                NoticeBean entity = notices.get(getAdapterPosition());
                if (v.getId() == R.id.bm) {
                    // When the login check returns true the click stops here; the subscribe page
                    // opens only when it returns false.
                    if (LoginPrefs.checkLoginOrRedirect(context)) {
                        return;
                    }
                    Intent intent = new Intent(context, LookSubscribeActivity.class);
                    intent.putExtra("imAccount", entity.getMpId());
                    context.startActivity(intent);
                    return;
                }
                // The message is marked read before navigating, keyed by the account id as a
                // string plus the message id.
                ChatMessageDao.getInstance().checkMsgReadStatus(context, String.valueOf(entity.getMpId()), entity.getMessageId());

                // The bean copies the notice's title, name, time, URL, account, text and image,
                // with a fixed subscribe type of 4, for either destination.
                SeeMoreBean bean = new SeeMoreBean();
                bean.setInfoTitle(entity.getTitle());
                bean.setSubscribeName(entity.getMpNme());
                bean.setSubscribeType(4);
                bean.setInfoTime(entity.getTimeSend());
                bean.setInfoUrl(entity.getUrl());
                bean.setSubscribeIM(entity.getMpId());
                bean.setInfoContent(entity.getSub());
                bean.setInfoPicture(entity.getImg());

                // With no URL the local detail screen opens with the bean; otherwise
                // ServiceCardHandler opens the URL with the title and bean.
                if (TextUtils.isEmpty(entity.getUrl())) {
                    Intent intent = new Intent(context, SeeMoreInfoActivity.class);
                    intent.putExtra("infoBean", bean);
                    context.startActivity(intent);
                    return;
                }

                ServiceCardHandler handler = new ServiceCardHandler(context, null);
                handler.openSeeMoreService(entity.getUrl(), entity.getTitle(), bean);
            } catch (Exception e) {
                e.getMessage();
                // Any failure during the click, including a stale position of -1, ends in this
                // toast instead of a crash.
                Toaster.show(R.string.data_exception);
            }

        }
    }
}
