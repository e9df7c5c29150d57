/*
 * Turns a page of group-chat history records from the server into ChatMessage objects for a
 * MucChatActivity. Each body is unescaped and parsed, and expired ones are dropped. The rest are
 * stamped as delivered and given a packet id, and only those that pass the DAO type filter and are
 * saved get collected. Afterwards the activity learns whether another page is worth requesting,
 * message loading is posted to its handler, and the list scrolls. Failures mark refresh as still
 * needed.
 */
package app.chat2;

import android.text.TextUtils;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.widget.ChatContentView;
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

public class MucRoamingCallback extends ListCallback<ChatRecord> {
    public final MucChatActivity activity;

    public MucRoamingCallback(MucChatActivity mucChatActivity, Class cls) {
        super(cls);
        this.activity = mucChatActivity;
    }

    @Override
    public void onError(Call call, Exception exc) {
        this.activity.showToastRes(R.string.edu_loading_failed);
        this.activity.updateNeedRefresh(true);
    }

    @Override
    public void onResponse(ArrayResult<ChatRecord> arrayResult) {
        if (arrayResult.getResultCode() != 1) {
            this.activity.showServiceError(arrayResult.getResultMsg());
            this.activity.updateNeedRefresh(true);
            return;
        }
        ArrayList<ChatMessage> arrayList = new ArrayList<>();
        List<ChatRecord> data = arrayResult.getData();
        long sk_time_current_time = TimeUtils.sk_time_current_time();
        if (data == null || data.size() <= 0) {
            this.activity.updateNeedRefresh(false);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ChatRecord chatRecord = data.get(i);
            // Bodies arrive with &quot; entities, which are turned back into double quotes before
            // the ChatMessage constructor parses them.
            String replaceAll = chatRecord.getBody().replaceAll("&quot;", "\"");
            ChatMessage chatMessage = new ChatMessage(replaceAll);
            // Keeps a message whose delete time is at most 1 or not yet reached: with now at 5000,
            // delete times 0 and 6000 pass but 3000 is dropped.
            if (chatMessage.getDeleteTime() <= 1 || chatMessage.getDeleteTime() >= sk_time_current_time) {
                if (!TextUtils.isEmpty(chatMessage.getFromUserId()) && chatMessage.getFromUserId().equals(this.activity.selfUserId)) {
                    chatMessage.setMySend(true);
                }
                chatMessage.setSendRead(false);
                chatMessage.setUpload(true);
                chatMessage.setUploadSchedule(100);
                chatMessage.setMessageState(1);
                if (TextUtils.isEmpty(chatMessage.getPacketId())) {
                    if (TextUtils.isEmpty(chatRecord.getMessageId())) {
                        // With neither id present, a random UUID with its four dashes removed (32
                        // hex characters) becomes the packet id.
                        chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                    } else {
                        chatMessage.setPacketId(chatRecord.getMessageId());
                    }
                }
                if (ChatMessageDao.getInstance().roamingMessageFilter(chatMessage.getType()) && ChatMessageDao.getInstance().saveRoamingChatMessage(this.activity.selfUserId, this.activity.friend.getUserId(), chatMessage)) {
                    arrayList.add(chatMessage);
                }
            }
        }
        // A full page (33 records) means more history may be available
        this.activity.updateNeedRefresh(data.size() == 33);
        // The flag above uses the raw record count, so a page of 33 with some records expired or
        // filtered still allows another request; loading is posted to the handler rather than run
        // inline.
        this.activity.getMessageHandler().post(() -> this.activity.loadMoreMessages());
        ChatContentView chatContentView = this.activity.chatContentView;
        if (chatContentView != null) {
            if (this.activity.isFirstLoad) {
                chatContentView.scrollToBottom(true);
            } else {
                chatContentView.scrollToPosition(arrayList.size());
            }
        }
    }
}
