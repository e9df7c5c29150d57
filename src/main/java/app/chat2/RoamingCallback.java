/*
 * Converts a page of one-to-one chat history records into ChatMessage objects for a ChatActivity,
 * then hands the saved ones and the raw record count to ChatActivity.loadHistoryStatic. Each body
 * is unescaped and parsed, and expired messages and type 25 are skipped. The rest are marked
 * delivered, and those sent by the current user take their read state from the record. Each gets a
 * packet id if missing and is saved through ChatMessageDao. Errors and non-1 codes mark refresh as
 * still needed, while an empty page clears it.
 */
package app.chat2;

import android.text.TextUtils;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.ChatRecord;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;
import com.edu.eduapp.xmpp.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

public class RoamingCallback extends ListCallback<ChatRecord> {
    public final ChatActivity activity;

    public RoamingCallback(ChatActivity chatActivity, Class cls) {
        super(cls);
        this.activity = chatActivity;
    }

    @Override
    public void onError(Call call, Exception exc) {
        this.activity.showToastRes(R.string.edu_failed_to_load_roaming_records);
        ChatActivity.setNeedRefreshStatic(this.activity, true);
    }

    @Override
    public void onResponse(ArrayResult<ChatRecord> arrayResult) {
        if (arrayResult.getResultCode() != 1) {
            this.activity.showServiceError(arrayResult.getResultMsg());
            ChatActivity.setNeedRefreshStatic(this.activity, true);
            return;
        }
        ArrayList<ChatMessage> arrayList = new ArrayList<>();
        List<ChatRecord> data = arrayResult.getData();
        if (data == null || data.size() <= 0) {
            ChatActivity.setNeedRefreshStatic(this.activity, false);
            return;
        }
        long sk_time_current_time = TimeUtils.sk_time_current_time();
        for (int i = 0; i < data.size(); i++) {
            ChatRecord chatRecord = data.get(i);
            String replaceAll = chatRecord.getBody().replaceAll("&quot;", "\"");
            ChatMessage chatMessage = new ChatMessage(replaceAll);
            try {
                // For a friend with status 8, every record, even one skipped below, maps its
                // parsed packet id to the server message id. This runs before the fallback that
                // fills an empty packet id, and any exception is printed so the loop continues.
                if (this.activity.getFriend().getStatus() == 8) {
                    this.activity.getPacketIdMap().put(chatMessage.getPacketId(), chatRecord.getMessageId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ((chatMessage.getDeleteTime() <= 1 || chatMessage.getDeleteTime() >= sk_time_current_time) && chatMessage.getType() != 25) {
                if (TextUtils.isEmpty(chatMessage.getFromUserId()) || !chatMessage.getFromUserId().equals(this.activity.selfUserId)) {
                    chatMessage.setSendRead(false);
                } else {
                    chatMessage.setMySend(true);
                    // Only messages the current user sent take their read flag from the record:
                    // isRead 1 gives true, 0 gives false.
                    chatMessage.setSendRead(chatRecord.getIsRead() > 0);
                }
                chatMessage.setUpload(true);
                chatMessage.setUploadSchedule(100);
                chatMessage.setMessageState(1);
                if (TextUtils.isEmpty(chatMessage.getPacketId())) {
                    if (TextUtils.isEmpty(chatRecord.getMessageId())) {
                        chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                    } else {
                        chatMessage.setPacketId(chatRecord.getMessageId());
                    }
                }
                if (ChatMessageDao.getInstance().roamingMessageFilter(chatMessage.getType())) {
                    ChatMessageDao instance = ChatMessageDao.getInstance();
                    ChatActivity chatActivity = this.activity;
                    if (instance.saveRoamingChatMessage(chatActivity.getSelfUserId(), chatActivity.getFriend().getUserId(), chatMessage)) {
                        arrayList.add(chatMessage);
                    }
                }
            }
        }
        // The raw size is passed rather than arrayList's, so expired or filtered records still
        // count toward the page size.
        ChatActivity.loadHistoryStatic(this.activity, arrayList, data.size());
    }
}
