/*
 * Shows a subscription account's profile header above a paged list of its messages, with a
 * settings dialog for pinning, do-not-disturb and follow state. initContent wires the views and
 * the refresh layout, then fetchUser loads the account; updateUserView resets the adapter to a
 * single header item (viewType 100) and, when asked, loadContentPage fetches a page chosen by
 * pageIndex. Pull-to-refresh resets pageIndex to 1 and refetches the user first, while load-more
 * increments it and fetches only messages. An AttentionChangedEvent sets pendingContentUpdate, so
 * the next user fetch redraws only the header row instead of clearing the loaded messages.
 */
package com.edu.eduapp.function.home.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.util.DisplayUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util3.LanguageUtil;
import app.base.ServiceErrorHelper;
import app.event.AttentionChangedEvent;
import app.friend.attention.FriendActions;
import app.network.ApiServiceFactory;
import app.network.ResponseTransformer;
import app.bean.MessageItem;
import app.bean.MpChatPageQuery;
import app.bean.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookSubscribeActivity extends BaseActivity implements LookSubAdapter.SubscribeCallback,
        OnRefreshLoadMoreListener {
    public TextView titleView;
    public ImageView rightImageView;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public LookSubAdapter adapter;
    /**
     * One-based page number sent with each message query; onLoadMore raises it before the request
     * and a failed request lowers it again, so a failed page is asked for again on the next
     * load-more.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Account id taken from the launching intent's "imAccount" extra; fetchUser sends it as
     * userId, and the local nickname update is keyed by it, separately from the getImAccount()
     * value used as the owning account.
     */
    public String imAccount;
    /**
     * Null until the first successful fetchUser response; the settings button, refresh and
     * load-more check for null and skip their work until then.
     */
    public User user;

    /**
     * Set by refresh on a follow-state event and cleared by updateUserView, which in that case
     * rebinds only position 0 with the "content" payload and keeps the message items already in
     * the adapter.
     */
    public boolean pendingContentUpdate = false;


    public FriendActions subscribeHelper;

    /**
     * Closes whichever indicator of the refresh layout is running; it does nothing before
     * initContent has found the layout.
     */
    public static void stopRefreshAndLoad(LookSubscribeActivity activity) {
        if (activity.smartRefreshLayout == null) return;
        if (activity.smartRefreshLayout.isLoading()) activity.smartRefreshLayout.finishLoadMore();
        if (activity.smartRefreshLayout.isRefreshing()) activity.smartRefreshLayout.finishRefresh();
    }

    /**
     * Either patches the header row in place (when a follow change is pending) or replaces every
     * item with one fresh header, then shows the do-not-disturb icon on the title only when
     * offlineNoPushMsg is 1. With isUpdateContent true it then loads messages at the current
     * pageIndex, which onRefresh has already set to 1.
     */
    public static void updateUserView(LookSubscribeActivity activity, boolean isUpdateContent) {
        if (activity.pendingContentUpdate) {
            activity.adapter.user = activity.user;
            activity.adapter.notifyItemChanged(0, "content");
            activity.pendingContentUpdate = false;
        } else {
            activity.adapter.items.clear();
            activity.adapter.user = activity.user;
            MessageItem t = new MessageItem();
            t.viewType = 100;
            activity.adapter.items.add(t);
            activity.adapter.notifyDataSetChanged();
        }

        if (activity.user.getFriends() != null && activity.user.getFriends().getOfflineNoPushMsg() == 1) {
            AppUtils.setTextViewDrawable(activity.titleView, R.drawable.edu_miandarao);
        } else {
            AppUtils.setTextViewDrawable(activity.titleView, 0);
        }
        if (isUpdateContent) activity.loadContentPage();
    }

    /**
     * The confirmation text keeps the same opening and picks its second clause by mpType: 3, 4, or
     * any other value. Confirming asks FriendActions to cancel attention for this account, with no
     * callbacks passed.
     */
    public final void showUnsubscribeDialog() {
        String str;
        if (user.getMpType() == 3) {
            str = Helpers.newStringBuilderOf("不再关注\u201c").append(user.getNickName()).append("\u201d，您仍会收到与您相关的业务消息").toString();
        } else if (user.getMpType() == 4) {
            str = Helpers.newStringBuilderOf("不再关注\u201c").append(user.getNickName()).append("\u201d，您仍会收到与您相关的重要消息").toString();
        } else {
            str = Helpers.newStringBuilderOf("不再关注\u201c").append(user.getNickName()).append("\u201d，您将不会再收到其下发的消息").toString();
        }
        AppUtils.showNoTitleDialog(getSupportFragmentManager(), str,
                "仍然关注", "不再关注", "#FFFF5959", () -> {
                    subscribeHelper.cancelAttention(context, user.getUserId(), null, null);
                    return null;
                });
    }

    /**
     * Looks up the local friend row for this account and, on a miss, creates one from user and
     * reads it back, so the chat screen gets a row. If the screen was opened with extras_from
     * "Chat" it just finishes instead of starting another ChatActivity.
     */
    public void openChat(String userId) {
        Friend friend = FriendDao.getInstance().getFriend(getImAccount(), userId);
        if (friend == null) {
            // 在本地数据库创建关系
            FriendDao.getInstance().createPublicFriend(user, getImAccount());
            friend = FriendDao.getInstance().getFriend(getImAccount(), userId);
        }
        if ("Chat".equals(getIntent().getStringExtra("extras_from"))) {
            finish();
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("friend", friend);
            startActivity(intent);
        }
    }

    /**
     * Requests one page at the current pageIndex and pageSize. Status 1000 on page 1 replaces the
     * list with the header plus the results, while later pages append. Status 1002 on page 1
     * leaves the header plus an item with viewType 300, and on later pages marks the layout as
     * having no more data. Any other status only shows the server message.
     */
    public final void loadContentPage() {
        // Each first-page load turns pulling and load-more back on.
        if (pageIndex == 1) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
        MpChatPageQuery query = new MpChatPageQuery();
        query.setImUserId(getImAccount());
        query.setMpUserId(user.getUserId());
        query.setPageIndex(pageIndex);
        query.setPageSize(pageSize);
        ApiServiceFactory.getService().getMpMessagePage(LanguageUtil.getLanguage(this), query)
                .compose(new ResponseTransformer<>()).as(AppUtils.autoDisposeConverter(this))
                .subscribe(new app.network.BaseCallback() {
                    @Override
                    public void onFail(String errMsg) {
                        // Page 1 is never lowered, so pageIndex stays at least 1; for example,
                        // page 3 failing goes back to 2, and the next load-more asks for 3 again.
                        if (pageIndex > 1) pageIndex -= 1;
                        stopRefreshAndLoad(LookSubscribeActivity.this);
                        if (!isFinishing()) ServiceErrorHelper.showServiceError(LookSubscribeActivity.this, errMsg);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        ApiResponse response = (ApiResponse) obj;
                        stopRefreshAndLoad(LookSubscribeActivity.this);
                        if (response.getStatus() == 1000) {
                            if (pageIndex == 1) {
                                List result = (List) response.getResult();
                                adapter.items.clear();
                                MessageItem header = new MessageItem();
                                header.viewType = 100;
                                adapter.items.add(header);
                                adapter.items.addAll(result);
                                adapter.notifyDataSetChanged();
                            } else {
                                List result = (List) response.getResult();
                                adapter.items.addAll(result);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (response.getStatus() == 1002) {
                            if (pageIndex == 1) {
                                adapter.items.clear();
                                MessageItem header = new MessageItem();
                                header.viewType = 100;
                                adapter.items.add(header);
                                MessageItem t = new MessageItem();
                                t.viewType = 300;
                                adapter.items.add(t);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (smartRefreshLayout != null) {
                                    smartRefreshLayout.setNoMoreData(true);
                                }
                            }
                        } else {
                            showServiceError(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the account's profile with the session access token and shows a loading indicator
     * until the response arrives. On resultCode 1 it stores the user, writes the nickname into the
     * local friend table and sends a name-change broadcast. For mpType 3 the message list is never
     * requested: only the header is shown, whatever isUpdateContent says. A network error shows a
     * toast and stops both indicators.
     */
    public final void fetchUser(boolean isUpdateContent) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", imAccount);
        showLoading();
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.getConfig().USER_GET_URL, params)
                .execute(new BaseCallback<User>(User.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoading();
                        showToastRes(R.string.net_exception);
                        stopRefreshAndLoad(LookSubscribeActivity.this);
                    }

                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        dismissLoading();
                        if (result.getResultCode() == 1) {
                            user = result.getData();
                            FriendDao.getInstance().updateNickName(getImAccount(), imAccount, user.getNickName());
                            sendBroadcast(new Intent("com.edu.eduappNAME_CHANGE"));
                            if (user.getMpType() == 3) {
                                stopRefreshAndLoad(LookSubscribeActivity.this);
                                updateUserView(LookSubscribeActivity.this, false);
                            } else {
                                updateUserView(LookSubscribeActivity.this, isUpdateContent);
                            }
                        } else {
                            showServiceError(result.getResultMsg());
                            stopRefreshAndLoad(LookSubscribeActivity.this);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for each follow-state change; the flag is set before fetching so the
     * reply only patches the header, and false keeps the message list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AttentionChangedEvent messageEventOfficialSubscribe) {
        pendingContentUpdate = true;
        fetchUser(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_subscribe;
    }

    /**
     * Enabled so the refresh method receives AttentionChangedEvent.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Views, listeners, subscribeHelper and imAccount must all be set before fetchUser(true)
     * starts the first load, since its callbacks and fetchUser itself read them.
     */
    @Override
    public void initContent() {
        titleView = findViewById(R.id.title);
        rightImageView = findViewById(R.id.right_image);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefresh);

        findViewById(R.id.img_back).setOnClickListener(this::onClick);
        findViewById(R.id.right_image).setOnClickListener(this::onClick);

        subscribeHelper = new FriendActions(coreManager);
        imAccount = getIntent().getStringExtra("imAccount");

        titleView.setText(R.string.edu_look_subscribe);
        titleView.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 4));
        // Load-more cannot start while the list is shorter than the screen, so a short first page
        // does not trigger a second request.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new LookSubAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Routes the adapter's SubscribeCallback calls, such as opening the chat or changing
        // settings, to this activity.
        adapter.listener = this;

        fetchUser(true);
    }

    /**
     * isCheck is the current pinned state, and the call flips it: true sends type 2 with false
     * (unpin), false sends type 2 with true (pin). The message is shown right after the call
     * regardless of how the request ends.
     */
    public void setTopChat(boolean isCheck) {
        if (isCheck) {
            subscribeHelper.setNoPullMsg(context, getImAccount(), user.getUserId(), 2, false);
            if (!isFinishing()) ServiceErrorHelper.showServiceError(LookSubscribeActivity.this, "已取消置顶");
        } else {
            subscribeHelper.setNoPullMsg(context, getImAccount(), user.getUserId(), 2, true);
            if (!isFinishing()) ServiceErrorHelper.showServiceError(LookSubscribeActivity.this, "已置顶");
        }
    }

    /**
     * Same flip as setTopChat but with type 0: isCheck true turns do-not-disturb off, false turns
     * it on.
     */
    public void setNoDisturb(boolean isCheck) {
        if (isCheck) {
            subscribeHelper.setNoPullMsg(context, getImAccount(), user.getUserId(), 0, false);
            if (!isFinishing()) ServiceErrorHelper.showServiceError(LookSubscribeActivity.this, "已关闭免打扰");
        } else {
            subscribeHelper.setNoPullMsg(context, getImAccount(), user.getUserId(), 0, true);
            if (!isFinishing()) ServiceErrorHelper.showServiceError(LookSubscribeActivity.this, "已开启免打扰");
        }
    }

    /**
     * The settings button does nothing until user is loaded. It passes the pinned, do-not-disturb
     * and followed (status 2) flags to the dialog, all false when there is no friend relation. The
     * callbacks read user again when invoked, so they act on whatever user the latest fetch
     * stored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.right_image) {
            if (user == null) return;
            SubscribeStatusDialog dialog = new SubscribeStatusDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("mpType", user.getMpType());
            if (user.getFriends() != null) {
                bundle.putBoolean("topStatus", user.getFriends().getOpenTopChatTime() != 0);
                bundle.putBoolean("tipStatus", user.getFriends().getOfflineNoPushMsg() == 1);
                bundle.putBoolean("attStatus", user.getFriends().getStatus() == 2);
            }else{
                bundle.putBoolean("topStatus", false);
                bundle.putBoolean("tipStatus",  false);
                bundle.putBoolean("attStatus", false);
            }
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "SubscribeStatus");
            dialog.topCallback = () -> {
                setTopChat(user.getFriends() != null && user.getFriends().getOpenTopChatTime() != 0);
                return null;
            };
            dialog.tipCallback = () -> {
                setNoDisturb(user.getFriends() != null && user.getFriends().getOfflineNoPushMsg() != 0);
                return null;
            };
            dialog.attentionCallback = () -> {
                // Unfollowing goes through a confirmation dialog, while following is sent at once.
                if (user.getFriends() != null && user.getFriends().getStatus() == 2) {
                    showUnsubscribeDialog();
                } else {
                    subscribeHelper.addAttention(user, null, null);
                }
                return null;
            };
        }
    }

    /**
     * With no user yet there is nothing to page, so the indicator is closed at once and pageIndex
     * is left unchanged.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (user == null) {
            smartRefreshLayout.finishLoadMore();
        } else {
            pageIndex += 1;
            loadContentPage();
        }
    }

    /**
     * The profile is reloaded first; messages then reload from page 1 only when that fetch
     * succeeds and mpType is not 3.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (user == null) {
            smartRefreshLayout.finishRefresh();
        } else {
            pageIndex = 1;
            fetchUser(true);
        }
    }
}
