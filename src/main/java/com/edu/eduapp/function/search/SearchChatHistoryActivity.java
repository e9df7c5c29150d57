/*
 * Searches the stored text messages of one conversation and lists the matches. initContent reads
 * the conversation id and the chat kind from the intent and looks up its Friend record. It then
 * attaches a watcher so that every edit of the search box calls search. search refills
 * HistoryAdapter's items and keyword from ChatMessageDao and sets which of the categories, the
 * list and the empty view is visible. Each row shows its text through highlight, and a tap on it
 * calls openMessage. The Friend lookup has to happen before any search, because both search and
 * openMessage branch on whether it is null.
 */
package com.edu.eduapp.function.search;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.http.bean.SearchAllBean;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Searches the stored messages of one conversation ("userId": the friend's IM id or the room jid;
 * "isSingleChat" tells which). Text messages containing the typed words are listed newest first;
 * a tap opens the chat at that message. The files and the pictures/videos of the conversation
 * have their own pages.
 */
public class SearchChatHistoryActivity extends BaseActivity {

    /**
     * The raw "userId" extra: a friend's IM id, or a room jid when singleChat is false.
     */
    public String chatId;
    public boolean singleChat;
    /**
     * The record FriendDao returns for chatId under the current IM account; it may be null, and
     * search then finds nothing.
     */
    public Friend friend;
    public EditText searchInput;
    public TextView emptyView;
    public HistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.misc_search_chat_history;
    }

    @Override
    public void initContent() {
        chatId = getIntent().getStringExtra("userId");
        singleChat = getIntent().getBooleanExtra("isSingleChat", true);
        friend = FriendDao.getInstance().getFriend(getImAccount(), chatId);

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // Both category pages receive the same conversation id under the extra "friendId".
        findViewById(R.id.searchFiles).setOnClickListener(v -> openCategory(SearchFileContent.class));
        findViewById(R.id.searchImages).setOnClickListener(v -> openCategory(SearchImgVideoContent.class));
        emptyView = findViewById(R.id.searchEmpty);
        RecyclerView results = findViewById(R.id.searchResults);
        results.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter();
        results.setAdapter(adapter);

        searchInput = findViewById(R.id.searchInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the search again after every edit, with leading and trailing spaces
                // removed, so a blank box counts as an empty keyword.
                search(s.toString().trim());
            }
        });
    }

    public final void openCategory(Class<?> page) {
        Intent intent = new Intent(this, page);
        intent.putExtra("friendId", chatId);
        startActivity(intent);
    }

    /** An empty keyword clears the list and shows the categories again. */
    public final void search(String keyword) {
        // Sets the keyword before the rows are rebound so that highlight colours the new word.
        adapter.keyword = keyword;
        adapter.items.clear();
        // Queries only for a non-empty keyword and a known Friend; otherwise the list stays
        // cleared.
        if (!TextUtils.isEmpty(keyword) && friend != null) {
            adapter.items.addAll(ChatMessageDao.getInstance().queryMessageByContent(friend, keyword));
        }
        adapter.notifyDataSetChanged();
        // Shows the empty view only when a real keyword found nothing; an empty keyword brings
        // back the categories instead.
        boolean searching = !TextUtils.isEmpty(keyword);
        findViewById(R.id.searchCategories).setVisibility(searching ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(searching && adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the conversation scrolled to the message sent at the chosen row's time. */
    public final void openMessage(SearchAllBean bean) {
        Intent intent;
        // A single chat with a known Friend opens ChatActivity with that Friend. Any other case
        // opens MucChatActivity by id, with the nickname taken from the Friend if there is one and
        // from the row otherwise.
        if (singleChat && friend != null) {
            intent = new Intent(this, ChatActivity.class);
            intent.putExtra("friend", friend);
        } else {
            intent = new Intent(this, MucChatActivity.class);
            intent.putExtra("userId", chatId);
            intent.putExtra("nickName", friend != null ? friend.getNickName() : bean.nickName);
        }
        // Both chat screens receive the same two extras; chatRecordTimeOut is passed as "jilu_id".
        intent.putExtra("isserch", true);
        intent.putExtra("jilu_id", bean.chatRecordTimeOut);
        startActivity(intent);
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        public final List<SearchAllBean> items = new ArrayList<>();
        /**
         * Shared with highlight at bind time; search replaces it before calling
         * notifyDataSetChanged.
         */
        public String keyword = "";

        @NonNull
        @Override
        public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_item_chat_history, parent, false);
            return new HistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
            SearchAllBean bean = items.get(position);
            // Shows the sender's name, or falls back to the row's nickName when sendUserName is
            // empty.
            holder.nameView.setText(TextUtils.isEmpty(bean.sendUserName) ? bean.nickName : bean.sendUserName);
            // timeSend is in seconds; it is multiplied by 1000 to get the milliseconds that Date
            // expects.
            holder.timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", new Date(bean.timeSend * 1000L)));
            holder.contentView.setText(highlight(bean.content, keyword));
            holder.itemView.setOnClickListener(v -> openMessage(bean));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** Colours every occurrence of keyword in text with the theme blue. */
    public static CharSequence highlight(String text, String keyword) {
        if (text == null) return "";
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) return span;
        int from = 0;
        int index;
        // Matches are case-sensitive and do not overlap, because the search continues after the
        // end of the previous match; for example, "aaa" with the keyword "aa" gets a single span
        // at 0..2.
        while ((index = text.indexOf(keyword, from)) >= 0) {
            // Each match needs its own span object, because setting the same span object again
            // moves it instead of adding a second one.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#008BFF")), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + keyword.length();
        }
        return span;
    }

    /**
     * Finds the three text views once, when the holder is created, so that binding only sets their
     * text.
     */
    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.historyName);
            timeView = itemView.findViewById(R.id.historyTime);
            contentView = itemView.findViewById(R.id.historyContent);
        }
    }
}
