/*
 * Settings screen for a one-to-one chat. It shows the contact's name and avatar and offers
 * pin-to-top and do-not-disturb switches, clearing and searching history, setting a background and
 * reporting. onAfterInit loads the Friend record from the local database by the user's own IM
 * account and the "ChatObjectId" extra; if none is found it finishes, and initContent then stops
 * early. Both switches go through updateNoPushSetting. That method sends a GET request, updates
 * the local FriendDao row and broadcasts a UI refresh on success, and puts the switch back on
 * failure or rejection. A ChatInfoCloseEvent closes the screen.
 */
package com.edu.eduapp.function.chat.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.dialog.WaringDialog;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.search.SearchChatHistoryActivity;
import com.edu.eduapp.widget.CircleImageView;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.Report;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.github.iielse.switchbutton.SwitchView;

import app.util.bundle.Helpers;
import app.util.AppUtils;
import app.util.prefs.LoginPrefs;
import app.picker.options.PickerDialog;
import app.picker.options.PickerConfig;
import app.chat.clear.ClearChatHistoryCallback;
import app.event.ChatInfoCloseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天信息
 */

public class ChatInfoActivity extends BaseActivity implements SwitchView.OnStateChangedListener {

    public ImageView backView;
    public TextView titleView;
    public SwitchView topChatSwitch;
    public SwitchView noDisturbSwitch;
    public RelativeLayout chatHistorySearchLayout;
    public RelativeLayout chatHistoryEmptyLayout;
    public RelativeLayout setBackgroundLayout;
    public RelativeLayout reportLayout;
    public CircleImageView avatarView;
    public TextView nameView;
    /**
     * Local record of the chat partner; it is null only when the lookup in onAfterInit fails, and
     * every later use assumes it is set.
     */
    public Friend friend;
    public String chatObjectId;
    public String imAccount;
    public PickerDialog<Report> reportDialog;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_info;
    }

    @Override
    public void onAfterInit() {
        backView = findViewById(R.id.img_back);
        titleView = findViewById(R.id.title);
        topChatSwitch = findViewById(R.id.sb_top_chat);
        noDisturbSwitch = findViewById(R.id.sb_no_disturb);
        chatHistorySearchLayout = findViewById(R.id.chat_history_search);
        chatHistoryEmptyLayout = findViewById(R.id.chat_history_empty);
        setBackgroundLayout = findViewById(R.id.set_background_rl);
        reportLayout = findViewById(R.id.report);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);

        chatObjectId = getIntent().getStringExtra("ChatObjectId");
        imAccount = LoginPrefs.getString(this, "imAccount");
        friend = FriendDao.getInstance().getFriend(imAccount, chatObjectId);
        // finish() does not stop the rest of setup from running, which is why initContent checks
        // friend for null again.
        if (friend == null) {
            showToast(R.string.tip_friend_not_found);
            finish();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ChatInfoCloseEvent event) {
        finish();
    }

    @Override
    public void initContent() {
        titleView.setText(R.string.chat_info);
        if (friend == null) {
            return;
        }

        String remarkName = friend.getRemarkName();
        String nickName = friend.getNickName();
        // A non-empty remark name takes priority over the nickname.
        nameView.setText(TextUtils.isEmpty(remarkName) ? nickName : remarkName);
        AppUtils.loadMsgPicture(avatarView, this, AvatarHelper.getAvatarUrl(friend.getUserId(), true));
        backView.setOnClickListener(this::onClick);
        chatHistoryEmptyLayout.setOnClickListener(this::onClick);
        chatHistorySearchLayout.setOnClickListener(this::onClick);
        setBackgroundLayout.setOnClickListener(this::onClick);
        // Initial switch states come from the stored record: pinned when topTime is non-zero,
        // do-not-disturb when offlineNoPushMsg is exactly 1.
        topChatSwitch.setOpened(friend.getTopTime() != 0);
        noDisturbSwitch.setOpened(friend.getOfflineNoPushMsg() == 1);
        noDisturbSwitch.setOnStateChangedListener(this);
        topChatSwitch.setOnStateChangedListener(this);
        avatarView.setOnClickListener(this::onClick);
        reportLayout.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.avatar:
                Intent intent = new Intent(this, BasicInfoActivity.class);
                intent.putExtra("otherImId", chatObjectId);
                intent.putExtra("from", "chat");
                startActivity(intent);
                break;
            case R.id.chat_history_empty:
                // The confirmation dialog's confirm callback is cleanChatHistory; nothing is
                // cleared until the user confirms.
                WaringDialog challengeDialog = new WaringDialog();
                Bundle bundle = new Bundle();
                bundle.putString("text", getString(R.string.confirm_clean_chat_history));
                challengeDialog.setArguments(bundle);
                challengeDialog.defineCallback = this::cleanChatHistory;
                challengeDialog.show(getSupportFragmentManager(), "ChatInfo_cleanHistory");
                break;
            case R.id.chat_history_search:
                intent = new Intent(this, SearchChatHistoryActivity.class);
                intent.putExtra("userId", chatObjectId);
                intent.putExtra("isSingleChat", true);
                startActivity(intent);
                break;
            case R.id.set_background_rl:
                intent = new Intent(this, SetChatBackgroundActivity.class);
                intent.putExtra("userId", chatObjectId);
                startActivity(intent);
                break;
            case R.id.report:
                // Report reasons pair a numeric id with a display string. The picker's selected
                // index maps straight to this list's order, so the order here decides which id a
                // row carries.
                List<Report> reportList = new ArrayList<>();
                reportList.add(new Report(100, context.getString(R.string.report_reason_5)));
                reportList.add(new Report(101, context.getString(R.string.report_reason_6)));
                reportList.add(new Report(102, context.getString(R.string.report_reason_7)));
                reportList.add(new Report(103, context.getString(R.string.report_reason_8)));
                reportList.add(new Report(104, context.getString(R.string.report_reason_9)));
                reportList.add(new Report(105, context.getString(R.string.report_reason_10)));
                reportList.add(new Report(106, context.getString(R.string.report_reason_11)));
                reportList.add(new Report(120, context.getString(R.string.report_reason_12)));
                reportList.add(new Report(130, context.getString(R.string.report_reason_13)));
                reportList.add(new Report(140, context.getString(R.string.report_reason_14)));
                reportList.add(new Report(150, context.getString(R.string.report_reason_15)));
                reportList.add(new Report(180, context.getString(R.string.report_reason_16)));
                // options1 is the selected row index. Choosing the last row gives index 11 → id
                // 180, which opens ReportContentDialog for free text. Every other id only shows a
                // success toast.
                OnOptionsSelectListener listener = (options1, option2, options3, v) -> {
                    reportDialog.dismiss();
                    if (reportList.get(options1).getReportId() == 180) {
                        new ReportContentDialog().show(getSupportFragmentManager(), "dialog");
                    } else {
                        showToast(R.string.report_success);
                    }
                };
                // Several fields (isDialog, visibleItemCount, textSize) are assigned again further
                // down; the values set last are the ones PickerDialog receives.
                PickerConfig pickerConfig = new PickerConfig(1);
                pickerConfig.context = this;
                pickerConfig.optionsSelectListener = listener;
                pickerConfig.backgroundColor = AppUtils.getThemeColor(this, R.attr.background_default_layout_color);
                pickerConfig.textColor = AppUtils.getThemeColor(this, R.attr.default_textColor);
                pickerConfig.isDialog = true;
                pickerConfig.lineSpacing = 3.5f;
                pickerConfig.visibleItemCount = 7;
                pickerConfig.textSize = 14;
                pickerConfig.dividerColor = AppUtils.getThemeColor(this, R.attr.default_line);
                // Binds the custom picker layout: cancel dismisses the dialog and select submits
                // the current row, which leads to the options listener above.
                CustomListener customListener = v -> {
                    TextView title = v.findViewById(R.id.title);
                    title.setText(R.string.choose_report_reason);
                    TextView cancel = v.findViewById(R.id.cancel);
                    TextView select = v.findViewById(R.id.select);
                    cancel.setOnClickListener(v1 -> reportDialog.dismiss());
                    select.setOnClickListener(v12 -> reportDialog.submit());
                };
                pickerConfig.layoutRes = R.layout.selcet_opition_layout;
                pickerConfig.customListener = customListener;
                pickerConfig.isDialog = false;
                pickerConfig.selectedOption = 0;
                pickerConfig.visibleItemCount = 7;
                pickerConfig.textSize = 14;
                reportDialog = new PickerDialog<>(pickerConfig);
                reportDialog.setPicker(reportList, null, null);
                reportDialog.show();
                break;
        }
    }

    /**
     * Clears this conversation's history on the server. type 0 selects one-to-one chat, and
     * ClearChatHistoryCallback handles the response.
     */
    public void cleanChatHistory() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        //type消息类型，0是单聊
        params.put("type", String.valueOf(0));
        params.put("toUserId", chatObjectId);
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.getConfig().EMPTY_SERVER_MESSAGE, params).execute(new ClearChatHistoryCallback(this, Void.class));
    }

    @Override
    public void toggleToOn(SwitchView view) {
        switch (view.getId()) {
            case R.id.sb_top_chat:
                updateNoPushSetting(2, true);
                view.setOpened(true);
                break;
            case R.id.sb_no_disturb:
                updateNoPushSetting(0, true);
                view.setOpened(true);
                break;
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        switch (view.getId()) {
            case R.id.sb_no_disturb:
                updateNoPushSetting(0, false);
                view.setOpened(false);
                break;
            case R.id.sb_top_chat:
                updateNoPushSetting(2, false);
                view.setOpened(false);
                break;
        }
    }

    /**
     * 设置消息免打扰（type=0）、置顶该会话（type=2）
     */
    public final void updateNoPushSetting(final int type, final boolean status) {
        // Both callbacks dismiss the loading indicator, so showLoading here is always paired with
        // one dismiss.
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", imAccount);
        params.put("toUserId", chatObjectId);
        // type=0是消息免打扰，2是置顶
        params.put("type", String.valueOf(type));
        // The same "offlineNoPushMsg" parameter carries the on/off value for both types: 1 for on,
        // 0 for off.
        params.put("offlineNoPushMsg", String.valueOf(status ? 1 : 0));
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.getConfig().FRIENDS_NOPULL_MSG, params).execute(new BaseCallback<Void>(Void.class) {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                (type == 0 ? noDisturbSwitch : topChatSwitch).setOpened(!status);
                showToast(R.string.net_exception);
            }

            @Override
            public void onResponse(ObjectResult<Void> result) {
                // A result code of 1 counts as success; any other code takes the revert path
                // below.
                if (result.getResultCode() == 1) {
                    if (type == 0) {
                        // Stores the new do-not-disturb flag locally, then sends the name-change
                        // broadcast and the message-list refresh so other screens pick it up.
                        FriendDao.getInstance().updateOfflineNoPushMsgStatus(chatObjectId, status ? 1 : 0); // type = 0（消息免打扰状态设置）
                        sendBroadcast(new Intent("com.edu.eduappNAME_CHANGE"));
                        MsgBroadcast.broadcastMsgUiUpdate(getApplicationContext());

                    } else {
                        if (status) {//置顶
                            // Pinning records the friend's last send time as the top value;
                            // unpinning resets it. Either way the message list is told to refresh.
                            FriendDao.getInstance().updateTopFriend(chatObjectId, friend.getTimeSend());
                        } else {//取消置顶
                            FriendDao.getInstance().resetTopFriend(chatObjectId);

                        }
                        MsgBroadcast.broadcastMsgUiUpdate(getApplicationContext());
                    }
                    showToast(R.string.modify_success);
                } else {
                    (type == 0 ? noDisturbSwitch : topChatSwitch).setOpened(!status);
                    showToast(R.string.tip_edit_failed);
                }
                dismissLoading();
            }
        });
    }
}
