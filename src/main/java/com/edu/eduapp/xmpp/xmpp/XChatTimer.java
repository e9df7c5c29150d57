/*
 * Collects incoming chat messages into batches and shows public-account notices, driven by a short
 * repeating countdown. receiveMessage and receiveMessageGroup queue messages in
 * chatMessageListWait; a new message replaces a pending one from the same sender or room and adds
 * its new-message count to that one's. Push messages of type 80 with pushType 1064 also queue a
 * NoticeBean. When the countdown finishes, loadingData saves the batch through ChatMessageDao,
 * updates friends, notifies ListenerManager, opens PushActivity for unseen notices and restarts
 * the countdown. All state lives on one shared instance.
 */
package com.edu.eduapp.xmpp.xmpp;

import android.content.Intent;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.home.vservice.PushActivity;
import com.edu.eduapp.http.bean.NoticeBean;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

import java.util.ArrayList;
import java.util.List;

public class XChatTimer {
    public static final String TAG = "XChatTimer";
    /**
     * Set lazily by getInstance; clearAll does nothing until it exists.
     */
    public static XChatTimer instance;
    /**
     * Finishes 1.5 s after start. onTick is empty, so only onFinish matters, and since loadingData
     * restarts the timer this works as a polling loop.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(1500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            loadingData();
        }
    };

    /**
     * Overwritten by every receive call, so loadingData saves under the id from the most recent
     * call.
     */
    public String mLoginUserId;

    public static void clearAll() {
        if (instance != null) {
            instance.clear();
        }
    }

    /**
     * Notices with pushType 1064, kept to at most 10 by receiveMessage; publicAccountCount records
     * how many of them have already been shown.
     */
    public final List<NoticeBean> publicAccount = new ArrayList<>();

    public int publicAccountCount = 0;

    /**
     * Pending messages gather here, and loadingData moves them into chatMessageList as one batch.
     */
    public final List<ChatMessage> chatMessageListWait = new ArrayList<>();
    public final List<ChatMessage> chatMessageList = new ArrayList<>();

    /**
     * Counts finishes that found nothing pending; this class only ever increments it.
     */
    public int EmptyCount = 0;

    public static synchronized XChatTimer getInstance() {
        if (instance == null) {
            instance = new XChatTimer();
        }
        return instance;
    }

    /**
     * For a single-chat message, picks the conversation key: toUserId when the table-change flag
     * is set, otherwise fromUserId. Listeners are told only when the save returns true.
     */
    private void saveCurrentMessage(ChatMessage chatMessage) {
        if (chatMessage.getIsNeedChangeMsgTableSave()) {
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, chatMessage.getToUserId(), chatMessage)) {
                ListenerManager.getInstance().notifyNewMessageMore(mLoginUserId, chatMessage.getFromUserId(), chatMessage, false);
            }
        } else {
            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, chatMessage.getFromUserId(), chatMessage)) {
                ListenerManager.getInstance().notifyNewMessageMore(mLoginUserId, chatMessage.getFromUserId(), chatMessage, false);
                chatMessage.getContent();
            } else {
                chatMessage.getContent();
            }
        }
    }


    /**
     * Leaves publicAccountCount and EmptyCount unchanged.
     */
    public void clear() {
        try {
            publicAccount.clear();
            chatMessageListWait.clear();
            chatMessageList.clear();
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadingData() {
        // With nothing pending, the timer keeps polling until EmptyCount reaches 20, then stops
        // until startTimer is called again.
        if (chatMessageListWait.size() == 0) {
            if (++EmptyCount >= 20) {
                countDownTimer.cancel();
            } else {
                startTimer();
            }
            return;
        }

        // Takes a snapshot and empties the waiting list, so later arrivals go into the next batch.
        chatMessageList.clear();
        chatMessageList.addAll(chatMessageListWait);
        chatMessageListWait.clear();


        for (ChatMessage chatMessage : chatMessageList) {
            chatMessage.getContent();
            if (chatMessage.isGroup()) {//群消息
                chatMessage.getContent();
                // Group messages are stored and announced under the room jid, with the group flag
                // true.
                if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, chatMessage.getRoomJid(), chatMessage)) {
                    chatMessage.getContent();
                    ListenerManager.getInstance().notifyNewMessageMore(mLoginUserId, chatMessage.getRoomJid(), chatMessage, true);
                }
            } else {//单聊消息
                chatMessage.getContent();
                Friend tempFriend = FriendDao.getInstance().getFriend(mLoginUserId, chatMessage.getFromUserId());
                if (tempFriend != null) {
                    // Friends whose status is -1 get neither a nickname update nor a saved
                    // message.
                    if (tempFriend.getStatus() != -1) {
                        if (!tempFriend.getNickName().equals(chatMessage.getFromUserName())) {//设置用戶昵称
                            FriendDao.getInstance().updateNickName(mLoginUserId, chatMessage.getFromUserId(), chatMessage.getFromUserName());
                        }
                        saveCurrentMessage(chatMessage);  //接收信息
                    }
                } else {
                    // For an unknown sender, creates the friend first and then saves the message.
                    FriendDao.getInstance().createNewFriend(chatMessage);
                    saveCurrentMessage(chatMessage);  //接收信息

                }
            }
        }

        // Shows only notices added since the last display. Example: publicAccountCount 3 and 5
        // notices now gives intercept 2, so subList(3, 5) is sent. Once 10 have been shown, no
        // more are shown.
        if (publicAccount.size() <= 10) {//如果大于10条不显示
            int lastCount = publicAccountCount;
            if (lastCount != 10) {
                publicAccountCount = publicAccount.size();
                int intercept = publicAccountCount - lastCount;
                if (intercept > 0) {
                    ArrayList<NoticeBean> arrayList = new ArrayList<>(publicAccount.subList(lastCount, publicAccountCount));
                    Intent intent = new Intent(MyApplication.context, PushActivity.class);
                    intent.putExtra("NoticeBeanList", arrayList);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.context.startActivity(intent);
                }
            }
        }
        // Rescheduled after every non-empty batch.
        startTimer();
    }

    public void receiveMessage(String userId, ChatMessage chatMessage, boolean isNeedChangeMsgTableSave, boolean isForwarding, String ext) {
        mLoginUserId = userId;
        // ext is parsed only for type 80 messages.
        if (chatMessage.getType() == 80) {
            JSONObject obj = JSON.parseObject(ext);
            int pushType = obj.getInteger("pushType");
            // The size check keeps the notice list at 10 or fewer.
            if (pushType == 1064 && publicAccount.size() < 10) {
                JSONObject content = JSON.parseObject(obj.getString("content"));
                NoticeBean data = new NoticeBean();
                data.setMessageId(chatMessage.getPacketId());
                data.setImg(content.getString("img"));
                data.setMpNme(obj.getString("fromUserName"));
                data.setMpType(content.getIntValue("mpType"));
                data.setSub(content.getString("sub"));
                data.setTimeSend(obj.getLong("timeSend"));
                data.setTitle(content.getString("title"));
                data.setUrl(content.getString("url"));
                publicAccount.add(data);
            }
        }

        chatMessage.setIsNeedChangeMsgTableSave(isNeedChangeMsgTableSave);
        chatMessage.setForwarding(isForwarding);
        // Messages sent by the logged-in user add nothing to the unread count.
        if (mLoginUserId.equals(chatMessage.getFromUserId())) {//自己发送的消息
            chatMessage.getContent();
            chatMessage.setNewMessageCount(0);
        }

        boolean isOld = false;
        // Only pending single-chat entries are compared, by fromUserId. The newer message takes
        // the old slot and the counts add up: pending 2 plus new 1 gives 3.
        for (int i = 0; i < chatMessageListWait.size(); i++) {
            ChatMessage tempChatMessage = chatMessageListWait.get(i);
            if (!tempChatMessage.isGroup()) { // 就只判断单聊，如果是群聊，则不判空
                if (tempChatMessage.getFromUserId().equals(chatMessage.getFromUserId())) {
                    chatMessage.getContent();
                    isOld = true;
                    chatMessage.setNewMessageCount(tempChatMessage.getNewMessageCount() + chatMessage.getNewMessageCount());
                    chatMessageListWait.set(i, chatMessage);
                    break;
                }
            }
        }
        if (!isOld) {
            chatMessage.getContent();
            chatMessageListWait.add(chatMessage);
        }
    }


    public void receiveMessageGroup(String userId, ChatMessage chatMessage) {
        mLoginUserId = userId;
        chatMessage.getContent();
        if (mLoginUserId.equals(chatMessage.getFromUserId())) {//自己发送的消息
            chatMessage.getContent();
            chatMessage.setNewMessageCount(0);
        }

        boolean isOld = false;
        // Merges by roomJid the same way, so each room keeps one pending entry holding the total
        // count.
        for (int i = 0; i < chatMessageListWait.size(); i++) {
            ChatMessage tempChatMessage = chatMessageListWait.get(i);
            if (chatMessage.getRoomJid().equals(tempChatMessage.getRoomJid())) {
                chatMessage.getContent();
                isOld = true;
                chatMessage.setNewMessageCount(tempChatMessage.getNewMessageCount() + chatMessage.getNewMessageCount());
                chatMessageListWait.set(i, chatMessage);
                break;
            }
        }
        if (!isOld) {
            chatMessage.getContent();
            chatMessageListWait.add(chatMessage);
        }
    }

    public void startTimer() {
        // Cancelling first means a call while the countdown runs starts the full 1.5 s again
        // rather than leaving the earlier countdown running.
        countDownTimer.cancel();
        countDownTimer.start();
    }
}
