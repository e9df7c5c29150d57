/*
 * Handles a tap on a push notification: it reads the JSON under the "myJson" extra, parses it into
 * a PushExtra, and finds the sender as a Friend of the logged-in IM account, storing a new group
 * entry if the sender is a group the account does not know yet. It then switches on pushType to
 * open a single chat, a group chat, the new friend list or the alumni message screen, to pass the
 * data to AppUtils for subscription messages, or to open a service link. While MyApplication's
 * update check has not finished, most types pass the type and raw JSON to startSplash and open
 * nothing. Missing extras, empty or malformed JSON, no stored account and unknown types all end
 * the call quietly.
 */
package com.edu.eduapp.third.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vfx.message.MsgNtfActivity;
import com.edu.eduapp.function.home.vmsg.contact.add.NewFriendActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.pushlib.EduReceiver;
import com.google.gson.Gson;

import app.util.AppUtils;
import app.util.prefs.LoginPrefs;
import app.chat.menu.ServiceCardHandler;

import java.util.Objects;

/**
 * The tap entry point onclickNoticeBar overrides EduReceiver, the push library's receiver.
 */
public class PushReceiver extends EduReceiver {
    /**
     * Static, so it is shared by every instance; it starts empty and is set only by important
     * subscription taps.
     */
    public static String lastMessageId = "";

    public final Gson gson = new Gson();

    @Override
    public void onclickNoticeBar(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        if (data == null) {
            return;
        }
        String json = data.getString("myJson");

        if (TextUtils.isEmpty(json)) { // 没有传递数据过来
            return;
        }
        PushExtra pushExtra;
        try {
            // Any parse failure ends the call quietly, so a bad payload opens nothing.
            pushExtra = gson.fromJson(json, PushExtra.class);
        } catch (Exception e) {
            return;
        }

        // The stored IM account id is the owner id for the friend lookup; without it the user is
        // treated as never logged in.
        String loginUserId = LoginPrefs.getString(context, "imAccount");
        if (TextUtils.isEmpty(loginUserId)) {
            // 没有登录记录
            return;
        }
        // Lookup is by owner and sender, so the same sender under another account is a separate
        // entry.
        Friend friend = FriendDao.getInstance().getFriend(loginUserId, pushExtra.getFromUser());
        if (friend == null) {
            // 如果获取不到，就初始化一个
            friend = new Friend();
            friend.setUserId(pushExtra.getFromUser());
            friend.setOwnerId(loginUserId);
            // Only group pushes persist the new entry; for other types the Friend stays in memory
            // with just userId and ownerId, and that object is what the single chat screen
            // receives.
            if (Objects.equals(pushExtra.getPushType(), "1032")) {
                // 如果是群聊，就初始化成群聊
                friend.setRoomFlag(1);
                friend.setRoomId(pushExtra.getRoomId());
                friend.setNickName(pushExtra.getTitle());
                FriendDao.getInstance().createOrUpdateFriend(friend);
            }
        }
        Intent start = new Intent();

        // Read once, so every branch below sees the same update-check state for this tap.
        boolean isChecked = MyApplication.instance.isUpdateChecked;

        // Each branch does its own login and update checks, and they differ: GROUP, NEW and ALUMNI
        // skip the logged-out check, and URL skips both.
        switch (pushExtra.getPushType()) {
            case PushExtra.CHAT:
                // 单聊消息
                if (LoginPrefs.isLoggedOut(context)) {
                    // 手机未登录或者未绑定,点击推送消息无任何响应
                    return;
                }
                if (!isChecked) { // 如果版本更新切未检测完就缓存这次通知
                    MyApplication.instance.startSplash(pushExtra.getPushType(), json);
                    return;
                }
                // An imStatus other than 1 sends the user to MainActivity and broadcasts an error
                // instead of opening the chat; NEW_TASK is needed because a receiver context has
                // no task of its own, and CLEAR_TOP reuses an existing MainActivity.
                if (LoginPrefs.getInt(context, "imStatus") != 1) {
                    try {
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        context.sendBroadcast(new Intent("com.edu.eduapppush_msg_error"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                start.setClass(context, ChatActivity.class);
                // putExtra compiles with a Friend only because Friend is Serializable or
                // Parcelable, so that must stay true for this line to build.
                start.putExtra("friend", friend);
                start.putExtra("is_notification_bar_coming", true);
                MyApplication.instance.startIntent(start);
                break;
            case PushExtra.GROUP:
                // 群聊消息
                if (!isChecked) { // 如果版本更新切未检测完就缓存这次通知
                    MyApplication.instance.startSplash(pushExtra.getPushType(), json);
                    return;
                }
                if (LoginPrefs.getInt(context, "imStatus") != 1) {
                    try {
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        context.sendBroadcast(new Intent("com.edu.eduapppush_msg_error"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                start.setClass(context, MucChatActivity.class);
                // For a group the sender id is the room's friend id, and the name is the stored
                // nickname or, for a newly created entry, the push title.
                start.putExtra("userId", friend.getUserId());
                start.putExtra("nickName", friend.getNickName());
                start.putExtra("is_notification_bar_coming", true);
                MyApplication.instance.startIntent(start);
                break;
            case PushExtra.NEW:
                // 新的朋友
                if (!isChecked) { // 如果版本更新切未检测完就缓存这次通知
                    MyApplication.instance.startSplash(pushExtra.getPushType(), json);
                    return;
                }
                // Uses the application instance as context here instead of the receiver's context.
                start.setClass(MyApplication.instance, NewFriendActivity.class);
                MyApplication.instance.startIntent(start);
                break;
            case PushExtra.ALUMNI:
                // 同学圈
                if (!isChecked) { // 如果版本更新切未检测完就缓存这次通知
                    MyApplication.instance.startSplash(pushExtra.getPushType(), json);
                    return;
                }
                start.setClass(context, MsgNtfActivity.class);
                MyApplication.instance.startIntent(start);
                break;
            case PushExtra.SUBSCRIBE:
                // 公众号
                if (LoginPrefs.isLoggedOut(context)) {
                    // 手机未登录或者未绑定,点击推送消息无任何响应
                    return;
                }
                if (!isChecked) { // 如果版本更新切未检测完就缓存这次通知
                    MyApplication.instance.startSplash(pushExtra.getPushType(), json);
                    return;
                }
                AppUtils.handlePushExtra(context, pushExtra);
                break;
            case PushExtra.SUBSCRIBE_IMPT:
                // 公众号 重要
                if (LoginPrefs.isLoggedOut(context)) {
                    // 手机未登录或者未绑定,点击推送消息无任何响应
                    return;
                }
                if (!isChecked) { // 如果版本更新切未检测完就缓存这次通知
                    MyApplication.instance.startSplash(pushExtra.getPushType(), json);
                    return;
                }
                // Stored before AppUtils handles the push, so code reading lastMessageId during
                // that call already sees this message.
                lastMessageId = pushExtra.getMessageId();
                AppUtils.handlePushExtra(context, pushExtra);
                break;
            case PushExtra.URL:
                // 链接跳转
                new ServiceCardHandler(context, null).fetchAndHandleService(pushExtra.getUrl());
                break;
            // Unknown type codes open nothing.
            default:
                break;
        }
    }
}
