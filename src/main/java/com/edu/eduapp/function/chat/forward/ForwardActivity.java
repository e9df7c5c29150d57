/*
 * Lets the user pick a recent contact to forward a chat message to, or hand the same message on to
 * group creation or group selection. onAfterInit reads the message id, source user id and optional
 * message text from the launching intent, along with the logged-in IM account; initContent relies
 * on those fields and views already being set. initContent loads recent contacts in the
 * background, filters and reorders them, and gives them to the adapter. A tapped contact is
 * checked for a talk-time restriction, confirmed in a dialog, then sent through ForwardHelper. A
 * ForwardSuccessEvent on the event bus closes the screen.
 */
package com.edu.eduapp.function.chat.forward;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.ForwardAdapter;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.util.AsyncUtils;
import com.hjq.toast.Toaster;

import app.util.prefs.LoginPrefs;
import app.event.ForwardSuccessEvent;
import app.chat.forward.ForwardHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息转发
 */

public class ForwardActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backView;
    public TextView createGroupChatView;
    public TextView chooseGroupView;
    public RecyclerView recyclerView;
    public BaseLoadingView loadingView;
    /**
     * Filtered recent-contact list; the same list object is handed to the adapter, and onItemClick
     * reads rows back through adapter.friends.
     */
    public List<Friend> friends;
    public ForwardAdapter adapter;
    public String imAccount;
    /**
     * Defaults to 1 and is replaced by the intent's "useType" extra in initContent; it is only
     * passed on to ForwardChooseGroup.
     */
    public int useType = 1;
    public String messageId;
    public String fromUserId;
    public String message;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    public void onAfterInit() {
        titleView = findViewById(R.id.title);
        backView = findViewById(R.id.img_back);
        createGroupChatView = findViewById(R.id.tv_create_group_chat);
        chooseGroupView = findViewById(R.id.tv_choose_group);
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loadingView);
        adapter = new ForwardAdapter(this);
        messageId = getIntent().getStringExtra("messageId");
        fromUserId = getIntent().getStringExtra("fromUserId");
        message = getIntent().getStringExtra("message");
        imAccount = LoginPrefs.getString(this, "imAccount");
    }

    @Override
    public void initContent() {
        useType = getIntent().getIntExtra("useType", 1);
        titleView.setText(R.string.choose_contacts);
        backView.setOnClickListener(this::onClick);
        chooseGroupView.setOnClickListener(this::onClick);
        createGroupChatView.setOnClickListener(this::onClick);
        adapter.listener = this::onItemClick;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The first lambda is the failure path: it shows the empty state and a data-error toast on
        // the UI thread. The second shows the loading view, then runs the contact query after a
        // 1500 ms delay.
        AsyncUtils.doAsync(this, t -> AsyncUtils.runOnUiThread(this, c -> {
            loadingView.showEmpty();
            showToast(R.string.data_exception);
        }), c -> {
            loadingView.showLoading();
            c.postDelayed(activity -> {
                friends = FriendDao.getInstance().getNearlyFriendMsgNew(imAccount);
                Friend newFamily = null;
                // Walks backwards so removing an entry never shifts an index the loop has yet to
                // visit. Entries with user id "10001", status 8, or the user's own account are
                // dropped.
                for (int i = (friends.size() - 1); i >= 0; i--) {
                    Friend friend = friends.get(i);
                    if (friend.getUserId().equals("10001") || friend.getStatus() == 8 || imAccount.equals(friend.getUserId())) {
                        friends.remove(friend);
                    }
                    // The "30001" entry is taken out and kept, then reinserted at index 0 below;
                    // e.g. [A, 30001, B] becomes [A, B] and then [30001, A, B].
                    if ("30001".equals(friend.getUserId())) {
                        friends.remove(friend);
                        newFamily = friend;
                    }
                }
                if (null != newFamily) {
                    friends.add(0, newFamily);
                }
                adapter.setData(friends);
                // An empty result shows the empty view; otherwise the loading overlay is removed
                // so the list shows.
                if (friends == null || friends.isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.removeCurrentView();
                }
            }, 1500L);
        });
    }

    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Passes the source user id as "toUserId", plus the message extras, with FROM_TYPE 2.
            case R.id.tv_create_group_chat:
                intent.setClass(ForwardActivity.this, InviteActivity.class);
                intent.putExtra("toUserId", fromUserId);
                intent.putExtra("messageId", messageId);
                intent.putExtra("message", message);
                intent.putExtra("FROM_TYPE", 2);
                startActivity(intent);
                break;
            case R.id.tv_choose_group:
                intent.setClass(ForwardActivity.this, ForwardChooseGroup.class);
                intent.putExtra("toUserId", fromUserId);
                intent.putExtra("messageId", messageId);
                intent.putExtra("message", message);
                intent.putExtra("useType", useType);
                startActivity(intent);
                break;
        }
    }

    public void onItemClick(View view, int position) {
        // position indexes the adapter's own list, which is the filtered list set in initContent.
        Friend friend = adapter.friends.get(position);
        // Any non-zero talk time for this contact blocks forwarding with a "muted" toast and no
        // dialog.
        if (FriendDao.getInstance().getRoomTalkTime(imAccount, friend.getUserId()) != 0) {
            Toaster.show(R.string.muted);
            return;
        }
        ForwardHelper.INSTANCE.showConfirmDialog(context, friend.getUserId(), friend.getNickName(), getSupportFragmentManager(), () -> {
            // If text was supplied, that text is forwarded; otherwise the message is resent by its
            // id, from the original sender. The callback returns null as its result.
            if (message != null) {
                ForwardHelper.INSTANCE.forwardMessage(context, getImAccount(), getUserName(), friend.getUserId(), friend.getNickName(), message, coreManager);
            } else {
                ForwardHelper.INSTANCE.resendMessage(context, getImAccount(), getUserName(), fromUserId, friend.getUserId(), friend.getNickName(), messageId, coreManager);
            }
            return null;
        });
    }

    /**
     * Delivered on the main thread, so finish() runs there once a forward succeeds.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(ForwardSuccessEvent event) {
        finish();
    }
}
