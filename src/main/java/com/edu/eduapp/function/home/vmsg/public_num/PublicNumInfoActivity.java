/*
 * Shows a public account's profile and lets the logged-in user follow it, unfollow it, open its
 * chat, and toggle pinning and do-not-disturb. onAfterInit binds the views, reads the target id
 * from the intent and the user's own account from login prefs, and registers for new-friend events
 * that trigger a reload. initContent wires the clicks and calls loadUserInfo, whose server
 * response fills the views and sets user and relationStatus. The follow, unfollow and switch
 * handlers all need user to be loaded first. Each sends its own request, updates the local friend
 * table, and broadcasts or posts events so other screens refresh. A successful follow and a
 * matching new-friend event both end by calling loadUserInfo again.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.xmpp.bean.AddAttentionResult;
import com.edu.eduapp.xmpp.bean.AttentionUser;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.okhttp.result.Result;
import com.edu.eduapp.xmpp.xmpp.ListenerManager;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.edu.eduapp.xmpp.xmpp.listener.NewFriendListener;
import com.github.iielse.switchbutton.SwitchView;
import com.tendcloud.tenddata.TalkingDataSDK;

import app.util.AppUtils;
import app.base.ServiceErrorHelper;
import app.util.prefs.LoginPrefs;
import app.event.AttentionChangedEvent;
import app.event.CloseSingleChatEvent;
import app.friend.attention.PublicNumMorePopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 公众号详情
 */
public class PublicNumInfoActivity extends BaseActivity implements SwitchView.OnStateChangedListener, NewFriendListener {
    public String targetUserId;  // 要查看的userId
    public String myAccount;     // 我的ImAccount
    /**
     * Read from the local table at init and read again after a follow succeeds;
     * updateFriendSetting needs it for the pin time and skips pinning when it is null.
     */
    public Friend friend;  // 当前登录用户与targetUser用户
    public User user; // 注意！！！这个UserId实际上是ImAccount
    /**
     * Stays -1 until the first successful load; loadUserInfo sets 1 when the account is not
     * followed or copies the server status, and both the UI and onAttentionClick treat 2 or 4 as
     * followed.
     */
    public int relationStatus = -1; // 我跟这个公众号的关系

    // 标题栏
    public ImageView backButton, rightButton;
    public TextView titleText;

    public ImageView avatarView;
    public TextView nameView;

    public TextView typeView;  // 公众号类型
    public ImageView typeIcon;  // 公众号类型图标
    public TextView mainBodyView; // 主体
    public TextView briefView;  // 简介

    public FrameLayout topChatLayout; //置顶聊天
    public SwitchView topChatSwitch;
    public FrameLayout notifyLayout; //消息免打扰
    public SwitchView noDisturbSwitch;

    public TextView addOrRemoveView;  // 修改关注
    /**
     * Created anew each time the menu opens; onClick dismisses whichever instance is current.
     */
    public PublicNumMorePopup morePopup;

    @Override
    public void onAfterInit() {
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.title);
        rightButton = findViewById(R.id.img_right2);

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        typeView = findViewById(R.id.tv_type);
        typeIcon = findViewById(R.id.iv_type);
        mainBodyView = findViewById(R.id.tv_main_body);
        briefView = findViewById(R.id.tv_brief);

        topChatLayout = findViewById(R.id.fl_top_chat);
        topChatSwitch = findViewById(R.id.sb_top_chat);
        notifyLayout = findViewById(R.id.fl_notify);
        noDisturbSwitch = findViewById(R.id.sb_no_disturb);
        addOrRemoveView = findViewById(R.id.tv_add_or_remove);

        // This id is used for the fetch, the settings requests and the unfollow request, and is
        // taken as given with no empty check.
        targetUserId = getIntent().getStringExtra("userId");
        myAccount = LoginPrefs.getString(PublicNumInfoActivity.this, "imAccount");
        FriendDao friendDao = FriendDao.getInstance();
        // May be null if this account has no local row yet.
        friend = friendDao.getFriend(myAccount, targetUserId);

        // Paired with the removal in onDestroy, so the manager stops calling this screen once it
        // is destroyed.
        ListenerManager.getInstance().addNewFriendListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_number_info;
    }

    @Override
    public void initContent() {
        titleText.setText(R.string.public_number_info);
        // Stays hidden until loadUserInfo confirms a followed status, because the only menu action
        // handled here is unfollow.
        rightButton.setVisibility(View.GONE); // 默认不显示设置menu
        rightButton.setImageResource(R.drawable.img_basic_info_more);
        rightButton.setOnClickListener(this::showMorePopup);
        backButton.setOnClickListener(view -> finish());
        addOrRemoveView.setOnClickListener(this::onAttentionClick);
        // Everything else on the screen is filled in by this request's callback.
        loadUserInfo();
    }

    /**
     * Handles taps inside the more-menu popup; only the unfollow item is acted on, and it shows a
     * confirmation dialog before any request is sent.
     */
    private void onClick(View view) {
        if (view.getId() == R.id.tv_cancel_attention) {
            morePopup.dismiss();
            String msg;
            // The warning text depends on the account type: types 3 and 4 tell the user some
            // messages will still arrive, and any other type says none will.
            if (user.getMpType() == 3) {
                msg = new StringBuilder().append("不再关注“").append(user.getNickName()).append("”，您仍会收到与您相关的业务消息").toString();
            } else if (user.getMpType() == 4) {
                msg = new StringBuilder().append("不再关注“").append(user.getNickName()).append("”，您仍会收到与您相关的重要消息").toString();
            } else {
                msg = new StringBuilder().append("不再关注“").append(user.getNickName()).append("”，您将不会再收到其下发的消息").toString();
            }
            // The callback passed to the dialog calls cancelAttention; its null return only fills
            // the callback's return value.
            AppUtils.showNoTitleDialog(getSupportFragmentManager(), msg, "仍然关注", "不再关注", "#FFFF5959", () -> {
                cancelAttention();
                return null;
            });
        }
    }

    // 显示右上角菜单
    public final void showMorePopup(View view) {
        // user is null before the first load finishes or after a failed one, which would leave the
        // menu with nothing to act on.
        if (user == null) {
            showToastRes(R.string.data_exception);
            return;
        }
        morePopup = new PublicNumMorePopup(this, v -> onClick(v));
        morePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow window = morePopup;
        int popupWidth = window.getContentView().getMeasuredWidth();
        // The popup is measured first so its width is known. The x offset is -(popupWidth -
        // anchorWidth/2 - 52): for example, a 300px popup on a 100px anchor gives -(300 - 50 - 52)
        // = -198, shifting it left. The y offset lifts it by 42px.
        window.showAsDropDown(view, -(popupWidth - view.getWidth() / 2 - 52), -42);
    }

    // 关注 或 进入聊天
    public void onAttentionClick(View view) {
        // Taps are ignored until a user has loaded, so neither branch runs on missing data.
        if (user == null) {
            return;
        }
        if (relationStatus == 2 || relationStatus == 4) {  // 已关注，进入聊天
            FriendDao friendDao = FriendDao.getInstance();
            // The chat needs the local friend row, not the server data. If the follow was never
            // stored locally there is nothing to open, so an error is shown instead, except while
            // the activity is finishing.
            Friend friend = friendDao.getFriend(myAccount, user.getUserId());
            if (friend == null) {
                if (!isFinishing()) {
                    ServiceErrorHelper.showServiceError(this, "你们还不是好友关系!");
                }
                return;
            }
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("friend", friend);
            startActivity(intent);
        } else {  // 关注
            // Status 1, or any other status besides 2 and 4, leads to a follow request.
            addAttention();
        }
    }

    // 加载userInfo
    public final void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", targetUserId);

        // Every path through the callback dismisses this loading view.
        showLoading();
        HttpUtils.get().url(coreManager.getConfig().USER_GET_URL)
                .params(params)
                .build()
                .execute(new BaseCallback<User>(User.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoading();
                        showToastRes(R.string.net_exception);
                    }

                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        dismissLoading();
                        if (Result.checkSuccess(PublicNumInfoActivity.this, result)) {
                            user = result.getData();
                            // The avatar subscription uses targetUserId and runs even when the
                            // data is null, because it comes before the null check returns.
                            AvatarHelper.getInstance().subscribeAvatar(targetUserId, avatarView);
                            if (user == null) {
                                return;
                            }
                            AttentionUser friend = user.getFriends();
                            nameView.setText(user.getNickName());
                            // Keeps the locally stored nickname in step with the server before
                            // telling listeners by broadcast.
                            FriendDao.getInstance().updateNickName(myAccount, user.getUserId(),
                                    user.getNickName());
                            // 发送广播告诉广播接收者
                            sendBroadcast(new Intent("com.edu.eduappNAME_CHANGE"));

                            // 加载公众号类型
                            String type = "";
                            // Types 3, 4 and 5 get a label and any other type leaves it empty; the
                            // icon switch below falls back to a default circle for unknown types.
                            switch (user.getMpType()) {
                                case 3:
                                    type = getString(R.string.service_number);
                                    break;
                                case 4:
                                    type = getString(R.string.department_number);
                                    break;
                                case 5:
                                    type = getString(R.string.sub_number);
                                    break;
                            }
                            typeView.setText(type);
                            switch (user.getMpType()) {
                                case 3:
                                    typeIcon.setImageResource(R.drawable.edu_subscribe1);
                                    break;
                                case 4:
                                    typeIcon.setImageResource(R.drawable.edu_subscribe2);
                                    break;
                                case 5:
                                    typeIcon.setImageResource(R.drawable.edu_subscribe);
                                    break;
                                default:
                                    typeIcon.setImageResource(R.drawable.default_circle);
                                    break;
                            }

                            // 主体 = accountSubject，简介 = description
                            mainBodyView.setText(user.getAccountSubject());
                            briefView.setText(user.getDescription());

                            // 设置关注
                            addOrRemoveView.setVisibility(View.VISIBLE);
                            // A missing friends object means not followed. The button reads
                            // "attention" and the followed-only controls are hidden.
                            relationStatus = 1;
                            // These resets run on every load, so a reload after an unfollow or a
                            // status change never leaves the followed-only controls visible.
                            topChatLayout.setVisibility(View.GONE);
                            notifyLayout.setVisibility(View.GONE);
                            rightButton.setVisibility(View.GONE);
                            if (friend == null) {
                                addOrRemoveView.setText(R.string.attention);
                            } else {
                                relationStatus = friend.getStatus();
                                if (relationStatus == 2 || relationStatus == 4) { // 已加入
                                    addOrRemoveView.setText(R.string.edu_join_subscribe);
                                    topChatLayout.setVisibility(View.VISIBLE);
                                    notifyLayout.setVisibility(View.VISIBLE);
                                    rightButton.setVisibility(View.VISIBLE);

                                    // Listeners are attached only in the followed branch, so for
                                    // non-followers the switches have no handler. Their opened
                                    // states come from a nonzero pin time and from
                                    // offlineNoPushMsg == 1.
                                    noDisturbSwitch.setOnStateChangedListener(PublicNumInfoActivity.this);
                                    topChatSwitch.setOnStateChangedListener(PublicNumInfoActivity.this);
                                    topChatSwitch.setOpened(friend.getOpenTopChatTime() != 0);
                                    noDisturbSwitch.setOpened(friend.getOfflineNoPushMsg() == 1);
                                } else { // 加入
                                    addOrRemoveView.setText(R.string.attention);
                                }
                            }
                        } else {
                            showToastRes(R.string.data_exception);
                        }
                    }
                });
    }

    // 关注
    public final void addAttention() {
        // Guarded because the request needs the public account's user id.
        if (user == null) {
            return;
        }

        //你点击了关注按钮
        String eventId = "公众号-关注";
        HashMap<String, String> map = new HashMap<>();
        map.put("App Name", MyApplication.appContext.getString(R.string.app_name));
        // The analytics event is recorded before the request is sent, so the tap is counted even
        // if the follow fails.
        TalkingDataSDK.onEvent(MyApplication.appContext, eventId, map);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", user.getUserId());
        params.put("fromAddType", String.valueOf(5));

        HttpUtils.get().url(coreManager.getConfig().FRIENDS_ATTENTION_ADD)
                .params(params)
                .build()
                .execute(new BaseCallback<AddAttentionResult>(AddAttentionResult.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToastRes(R.string.net_exception);
                    }

                    @Override
                    public void onResponse(ObjectResult<AddAttentionResult> result) {
                        // Success needs result code 1 and non-null data. Type 2 or 4 means the
                        // follow went through, 5 shows a failure toast, and any other type does
                        // nothing.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // 添加成功
                            if (result.getData().getType() == 2 || result.getData().getType() == 4) {
                                showToastRes(R.string.add_attention_success);
                                // The local row is created before getFriend reads it back below,
                                // so the pin setting has a friend to use; loadUserInfo then
                                // redraws the status and controls.
                                FriendDao.getInstance().createPublicFriend(user, getImAccount());
                                EventBus.getDefault().post(new AttentionChangedEvent());

                                friend = FriendDao.getInstance().getFriend(myAccount, user.getUserId());
                                loadUserInfo();
                            } else if (result.getData().getType() == 5) {
                                // 关注失败
                                showToastRes(R.string.add_attention_fail);
                            }
                        } else {
                            // Any code other than 1, or missing data, shows the server's message.
                            showServiceError(result.getResultMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addNewFriendListener call in onAfterInit.
        ListenerManager.getInstance().removeNewFriendListener(this);
    }

    @Override
    public void onNewFriendSendStateChange(String toUserId, NewFriendMessage message, int sendState) {

    }

    @Override
    public boolean onNewFriend(NewFriendMessage message) {
        // Reloads when the event concerns the viewed account, unless the viewed id is the user's
        // own account. It also reloads for any message of type 501, whoever sent it.
        if (!TextUtils.equals(targetUserId, myAccount)
                && TextUtils.equals(message.getUserId(), targetUserId)) {
            loadUserInfo();
        } else if (message.getType() == 501) {
            loadUserInfo();
        }
        return false;
    }

    @Override
    public void toggleToOn(SwitchView view) {
        // i is the setting type sent to the server: the top-chat case sets 2 and falls through
        // into the shared call, while the no-disturb case keeps 0. The switch is shown open at
        // once and is set back by updateFriendSetting if the request fails.
        int i = 0;
        switch (view.getId()) {
            case R.id.sb_top_chat:
                i = 2;
               case R.id.sb_no_disturb:
                updateFriendSetting(i, true);
                view.setOpened(true);
                break;
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        // Uses the same fallthrough as toggleToOn (2 for top chat, 0 for no-disturb); other views
        // are ignored.
        int i = 0;
        switch (view.getId()) {
            case R.id.sb_top_chat:
                i = 2;
            case R.id.sb_no_disturb:
                updateFriendSetting(i, false);
                view.setOpened(false);
                break;
            default:
        }
    }

    /**
     * type 0 changes do-not-disturb and any other value changes pinning, with isChecked sent as
     * offlineNoPushMsg "1" or "0" in both cases. On success the local friend table is updated and
     * the message UI is told to refresh. On a failed result or a network error, the matching
     * switch is set back to !isChecked.
     */
    public final void updateFriendSetting(int type, final boolean isChecked) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", (coreManager.getSelfStatus().accessToken));
        params.put("userId", myAccount);
        params.put("toUserId", targetUserId);
        params.put("type", String.valueOf(type));
        params.put("offlineNoPushMsg", isChecked ? "1" : "0");
        HttpUtils.get().url(coreManager.getConfig().FRIENDS_NOPULL_MSG)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        dismissLoading();
                        if (result.getResultCode() == 1) {
                            // The do-not-disturb path also sends the name-change broadcast so the
                            // conversation list redraws.
                            if (type == 0) {
                                FriendDao.getInstance().updateOfflineNoPushMsgStatus(targetUserId, isChecked ? 1 : 0);
                                // 发送广播到会话界面更新
                                sendBroadcast(new Intent("com.edu.eduappNAME_CHANGE"));
                                MsgBroadcast.broadcastMsgUiUpdate(getApplicationContext());
                            } else {
                                //置顶
                                if (isChecked) {
                                    // Pinning uses the friend's send time. With no local friend it
                                    // returns without updating the table or broadcasting, even
                                    // though the server call succeeded.
                                    if (friend == null) {
                                        return;
                                    }
                                    FriendDao.getInstance().updateTopFriend(targetUserId, friend.getTimeSend());
                                } else {
                                    FriendDao.getInstance().resetTopFriend(targetUserId);
                                }
                                MsgBroadcast.broadcastMsgUiUpdate(getApplicationContext());
                            }
                        } else {
                            showToastRes(R.string.tip_edit_failed);
                            if (type == 0) {
                                noDisturbSwitch.setOpened(!isChecked);
                            } else {
                                topChatSwitch.setOpened(!isChecked);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoading();
                        showToastRes(R.string.net_exception);
                        if (type == 0) {
                            noDisturbSwitch.setOpened(!isChecked);
                        } else {
                            topChatSwitch.setOpened(!isChecked);
                        }
                    }
                });
    }

    // 不在关注此用户
    public final void cancelAttention() {
        // Sends only the target id. The success handler reads user, which is always loaded here
        // because this path is reached only through the menu, and the menu requires user.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", targetUserId);

        HttpUtils.get().url(coreManager.getConfig().FRIENDS_DELETE)
                .params(params)
                .build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToastRes(R.string.cancel_attention_fail);
                    }

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        if (Result.checkSuccess(getApplicationContext(), result)) {
                            // 发送解除好友关系通知
                            NewFriendMessage message = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                    505, null, user);
                            // Sends a type 505 new-friend message to the account before its local
                            // row is removed.
                            coreManager.sendNewFriendMessage(user.getUserId(), message);

                            showToastRes(R.string.cancel_attention_success);
                            // 删除这个好友
                            FriendDao.getInstance().deleteFriend(getImAccount(), user.getUserId());
                            // 刷新数据
                            EventBus.getDefault().post(new AttentionChangedEvent());
                            // These events refresh the attention lists and close any open single
                            // chat. The screen then returns to the not-followed state with
                            // relationStatus 1, matching what loadUserInfo would show.
                            EventBus.getDefault().post(new CloseSingleChatEvent(0));
                            addOrRemoveView.setText(R.string.attention);
                            rightButton.setVisibility(View.INVISIBLE);
                            topChatLayout.setVisibility(View.GONE);
                            notifyLayout.setVisibility(View.GONE);
                            relationStatus = 1;
                        }
                    }
                });
    }
}
