/*
 * Shows a chat's messages in a RefreshListView through an inner adapter that builds every row from
 * scratch on each getView and reads chatMessages, a list the screen owns and changes. Taps go
 * through onBubbleClick (select, resend, play voice, open a preview, a location or a file, call
 * back, open an invitation). Long presses open a ChatLongClickPopup whose items copy, forward,
 * collect, retract, reply, delete or start selecting. One MediaPlayer serves the whole list, and
 * playingPacketId marks the row that is playing. Selection is stored twice, in each message's
 * isMoreSelected and in deleteSelect, and toggleSelect keeps the two in step. A touch-down
 * anywhere in the list closes the bottom bar's keyboard and panels.
 */
package com.edu.eduapp.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.details.ChatFileDetailsActivity;
import com.edu.eduapp.function.chat.forward.ForwardActivity;
import com.edu.eduapp.function.chat.preview.ChatPreviewActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.edu.eduapp.xmpp.xmpp.mucfile.bean.MucFileBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.ChatScrollListener;
import app.chat.ui.CollectCallback;
import app.chat.ui.RefreshListView;
import app.ui.ChatLongClickPopup;
import app.util3.CommonUtils;
import app.util.bundle.Helpers;

/**
 * The message list of a chat (pull down loads older messages). It shows the list given to setData
 * and is told to redraw with updateList / refreshList / notifyChanged after the screen changed
 * that list. A row is a time line when five minutes passed since the row above, then avatar and
 * bubble (the user's own on the right): text, picture, voice (tap to play) or a short label; system
 * notices are a grey line. Taps and long presses go to the MessageEventListener, whose methods
 * have defaults that hand over to the name the other chat screen uses.
 */
public class ChatContentView extends RefreshListView {

    /**
     * setRoomId switches this to GROUP; otherwise it keeps whatever setChatListType last set.
     */
    public enum ChatListType {
        SINGLE, GROUP, DEVICE
    }

    /** Events of the message list. */
    public interface MessageEventListener {
        /** Someone else's avatar was tapped. */
        default void onCardClick(String userId) {
            // The adapter calls onCardClick, and the default hands it to openUserInfo for screens
            // that override that name instead.
            openUserInfo(userId);
        }

        default void openUserInfo(String userId) {
        }

        /** The user's own avatar was tapped. */
        default void onOpenFileVideo() {
            // The adapter calls this name for the user's own avatar.
            openUserInfoFromTitle();
        }

        default void openUserInfoFromTitle() {
        }

        /** Someone's avatar was long-pressed in a group: mention them. */
        default void onAtMessage(ChatMessage message) {
        }

        /** A message that failed to go out was tapped. */
        default void onResendMessage(ChatMessage message) {
            // The adapter calls onResendMessage for a failed message of the user's own.
            onUploadNeeded(message);
        }

        default void onUploadNeeded(ChatMessage message) {
        }

        default void onInviteMessageClick(ChatMessage message) {
        }

        default void onWithdrawMessage(ChatMessage message, int position) {
            withdrawMessage(message, position);
        }

        default void withdrawMessage(ChatMessage message, int position) {
        }

        default void onReply(ChatMessage message) {
            showReply(message);
        }

        default void showReply(ChatMessage message) {
        }

        default void onMessageRemove(ChatMessage message) {
        }

        default void onMessageUpdate(ChatMessage message) {
        }

        default void onNewMessageSimple(ChatMessage message) {
        }

        default void onRefreshEnd() {
        }

        /** A call notice was tapped: call back (103/104 voice, 113/114 video). */
        default void onCallAction(int type) {
        }
    }

    /** The single chat's listener; the same events as MessageEventListener. */
    public interface ChatContentListener extends MessageEventListener {
    }

    /**
     * Receives the number of selected messages after each toggle.
     */
    public interface DelectCountListener {
        void onCount(int count);
    }

    public Context context;
    /**
     * Read by the adapter on every call, so changes show only after one of the notify methods
     * runs.
     */
    public List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * The same list object as chatMessages; setData reassigns both together.
     */
    public List<ChatMessage> messageList = chatMessages;
    public final List<ChatMessage> cachedMessages = new ArrayList<>();
    public final List<OnScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Each of these gets onBottomReset on every touch-down in the list.
     */
    public final List<ChatBottomView.ChatBottomListener> bottomListeners = new ArrayList<>();
    /** Selected messages in multi-select mode: packetId to position. */
    public final HashMap<String, Integer> deleteSelect = new HashMap<>();
    /**
     * The same map as deleteSelect under a second name.
     */
    public final HashMap<String, Integer> selectedMap = deleteSelect;
    public boolean atBottom = true;
    /**
     * forceScroll and forcePosition are used once by updateView, which clears the flag after
     * jumping.
     */
    public boolean forceScroll;
    public int forcePosition;
    /**
     * Kept in step with the window's visibility by onWindowVisibilityChanged.
     */
    public boolean isInForeground;
    public String chatId;
    public String roomId;
    public ChatListType chatListType = ChatListType.SINGLE;
    public ChatBottomView chatBottomView;
    public MessageEventListener messageEventListener;

    private final MessageAdapter adapter = new MessageAdapter();
    private boolean showNickName;
    private String myNickName;
    /**
     * When true, names of group members are not drawn above their bubbles.
     */
    private boolean secret;
    /**
     * With 1 or 2 the long-press menu allows retraction at any age; other values are limited to
     * two minutes.
     */
    private int role;
    private int memberNum;
    private int subscribe;
    /**
     * When set, every avatar that is not the user's own shows this url.
     */
    private String privateAvatar;
    private boolean multiSelect;
    private boolean scrollEnabled = true;
    private DelectCountListener delectCountListener;
    /**
     * Non-null while a voice message is preparing or playing. It is released in stopVoice.
     */
    private MediaPlayer voicePlayer;
    /**
     * The packet id of the playing voice message, which makes that row show the "▶ " marker.
     */
    private String playingPacketId;

    public ChatContentView(Context context) {
        this(context, null);
    }

    public ChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setDivider(null);
        setSelector(android.R.color.transparent);
        // In normal transcript mode the list follows new rows only if its last row was already in
        // view.
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        // The scroll listener is given this view so that it can act on the list.
        setOnScrollListener(new ChatScrollListener(this));
        setAdapter(adapter);
    }

    /** The list shown; the screen keeps adding to it and then calls updateList. */
    public void setData(List<ChatMessage> messages) {
        // A null list is replaced by a new empty list that this view owns.
        chatMessages = messages == null ? new ArrayList<>() : messages;
        messageList = chatMessages;
        adapter.notifyDataSetChanged();
    }

    public void setToUserId(String userId) {
        chatId = userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // A non-null roomId also turns on mention by long-pressing an avatar and adds the roomJid
        // key in buildEmojiParam.
        chatListType = ChatListType.GROUP;
    }

    public void setMyNickName(boolean showNickName, String nickName) {
        this.showNickName = showNickName;
        myNickName = nickName;
        adapter.notifyDataSetChanged();
    }

    public void setChatListType(ChatListType type) {
        chatListType = type;
    }

    /** The public account's type; its messages cannot be forwarded or collected. */
    public void setSubscribe(int mpType) {
        subscribe = mpType;
    }

    /** In a secret room members' names are hidden. */
    public void setSecret(boolean secret) {
        this.secret = secret;
        adapter.notifyDataSetChanged();
    }

    public void setRole(int role) {
        this.role = role;
    }

    /** An anonymous room: the other members all show this avatar instead of their own. */
    public void setPrivate(String avatarUrl) {
        privateAvatar = avatarUrl;
    }

    /** The number of members of the room. */
    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setChatBottomView(ChatBottomView view) {
        chatBottomView = view;
    }

    public void setMessageEventListener(MessageEventListener listener) {
        messageEventListener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /** Multi-select mode: every row gets a check box; leaving it clears the selection. */
    public void setIsShowMoreSelect(boolean show) {
        multiSelect = show;
        // Leaving multi-select clears both the map and the flag on every message. Entering it
        // keeps whatever was selected before.
        if (!show) {
            deleteSelect.clear();
            for (ChatMessage message : chatMessages) {
                message.isMoreSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setDelectCountListener(DelectCountListener listener) {
        delectCountListener = listener;
    }

    public void updateList(boolean scrollToBottom) {
        adapter.notifyDataSetChanged();
        if (scrollToBottom) {
            // The non-smooth scroll is posted, so it runs after the list has laid out the new
            // rows.
            scrollToBottom(false);
        }
    }

    public void refreshList(boolean scrollToBottom) {
        updateList(scrollToBottom);
    }

    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Redraws; a pending forced scroll (see needScrollToPosition) is applied as in updateView. */
    public void notifyMessagesChanged() {
        updateView();
    }

    /** forceScroll and forcePosition under the names the single chat sets them by. */
    public boolean getNeedScrollToPosition() {
        return forceScroll;
    }

    public void setNeedScrollToPosition(boolean need) {
        forceScroll = need;
    }

    public int getScrollPosition() {
        return forcePosition;
    }

    public void setScrollPosition(int position) {
        forcePosition = position;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Redraws and, when forceScroll is set, jumps once to forcePosition. */
    public void updateView() {
        adapter.notifyDataSetChanged();
        if (forceScroll) {
            forceScroll = false;
            // List positions include header views. With one header, forcePosition 5 selects list
            // row 6.
            setSelection(forcePosition + getHeaderViewsCount());
        }
    }

    public void scrollToBottom(boolean smooth) {
        // With an empty list and no header this is -1 and nothing scrolls. With one header it is
        // 0, the header itself.
        int last = adapter.getCount() - 1 + getHeaderViewsCount();
        if (last < 0) {
            return;
        }
        if (smooth) {
            smoothScrollToPosition(last);
        } else {
            // Posting waits until the adapter change has been laid out, so the last row exists
            // when it is selected.
            post(() -> setSelection(last));
        }
    }

    public void scrollToPosition(int position) {
        setSelection(position + getHeaderViewsCount());
    }

    /** After count older messages were put at the top, keeps the row that was first in view. */
    public void keepPosition(int count) {
        adapter.notifyDataSetChanged();
        // For example, if 20 older messages were put at the top, the row that was first is now at
        // index 20 and stays at the top.
        setSelection(count + getHeaderViewsCount());
    }

    public void addHistoryCount(int count) {
        keepPosition(count);
    }

    /**
     * The "emoji" parameter of the collection request: a JSON array with, for each message, its
     * type, content and packet id, and where it comes from when fromChat.
     */
    public String buildEmojiParam(List<ChatMessage> messages, boolean fromChat) {
        JSONArray array = new JSONArray();
        try {
            for (ChatMessage message : messages) {
                JSONObject item = new JSONObject();
                // The type is sent as a string, for example "1" rather than 1.
                item.put("type", String.valueOf(message.getType()));
                item.put("msg", message.getContent());
                item.put("msgId", message.getPacketId());
                if (fromChat) {
                    item.put("toUserId", chatId);
                    // The value written under roomJid is chatId; roomId only decides whether the
                    // key is added.
                    if (roomId != null) {
                        item.put("roomJid", chatId);
                    }
                }
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the list handles the event, so every gesture starts by closing the input.
        // Taps on rows still go through afterwards.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Touching the list closes the keyboard and the input panels.
            if (chatBottomView != null) {
                chatBottomView.closeKeyboard();
                chatBottomView.hideBottomPanel();
            }
            for (ChatBottomView.ChatBottomListener listener : bottomListeners) {
                listener.onBottomReset();
            }
        }
        // Consuming ACTION_MOVE stops dragging from scrolling the list, while taps and long
        // presses still reach the rows.
        if (!scrollEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isInForeground = visibility == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the list leaves its window, so no voice keeps playing without a
        // visible row.
        stopVoice();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean isSystem(ChatMessage message) {
        int type = message.getType();
        // Messages of these types are drawn as a grey centred line and get no long-press menu.
        return type == 10 || (type >= 100 && type <= 122) || (type >= 900 && type <= 950);
    }

    private String bubbleText(ChatMessage message) {
        switch (message.getType()) {
            case 1:
            case 94:
                return message.getContent();
            case 3:
                // For a 12-second voice message that is playing, this gives "▶ [语音] 12''"; when it
                // is not playing, the marker is left out.
                return (playingPacketId != null && playingPacketId.equals(message.getPacketId()) ? "▶ " : "")
                        + "[语音] " + message.getTimeLen() + "''";
            case 4:
                return "[位置]";
            case 6:
                return "[视频]";
            case 8:
                return "[名片]";
            case 9:
                return "[文件]";
            case 28:
                return "[红包]";
            default:
                // Any type not listed shows its content, or a fixed label when the content is
                // empty.
                return TextUtils.isEmpty(message.getContent()) ? "[消息]" : message.getContent();
        }
    }

    private void toggleSelect(ChatMessage message, int position) {
        message.isMoreSelected = !message.isMoreSelected;
        if (message.isMoreSelected) {
            // The position is recorded as it was when toggled.
            deleteSelect.put(message.getPacketId(), position);
        } else {
            deleteSelect.remove(message.getPacketId());
        }
        if (delectCountListener != null) {
            // Called after every toggle, on or off, with the new size of the map.
            delectCountListener.onCount(deleteSelect.size());
        }
        adapter.notifyDataSetChanged();
    }

    private void onBubbleClick(ChatMessage message, int position) {
        if (multiSelect) {
            toggleSelect(message, position);
            return;
        }
        // A failed message of the user's own is resent on tap instead of being opened, whatever
        // its type.
        if (message.isMySend() && message.getMessageState() == 2) {
            if (messageEventListener != null) {
                messageEventListener.onResendMessage(message);
            }
            return;
        }
        int type = message.getType();
        if (type == 3) {
            playVoice(message);
        } else if (type == 2 || type == 6) {
            // Collects every picture and video in list order and finds the tapped one by identity.
            // For [text, picture A, video B, picture C], tapping C gives media [A, B, C] and index
            // 2.
            ArrayList<ChatMessage> media = new ArrayList<>();
            int index = 0;
            for (ChatMessage m : chatMessages) {
                if (m.getType() == 2 || m.getType() == 6) {
                    if (m == message) {
                        index = media.size();
                    }
                    media.add(m);
                }
            }
            Intent intent = new Intent(context, ChatPreviewActivity.class);
            intent.putParcelableArrayListExtra("chatList", media);
            intent.putExtra("fromUserId", chatId);
            intent.putExtra("position", index);
            context.startActivity(intent);
        } else if (type == 4) { // a location: the point on the map (location_x latitude, location_y longitude)
            context.startActivity(new Intent(context, com.edu.eduapp.function.chat.details.ChatLocateActivity.class)
                    .putExtra("isDetails", true).putExtra("latitude", Double.parseDouble(message.location_x))
                    .putExtra("longitude", Double.parseDouble(message.location_y))
                    .putExtra("address", message.getObjectId()).putExtra("geographicStr", message.geographicStr));
        } else if (type == 9) { // a file: its details (download, open), as the chat's file list (FileContentAdapter) opens them
            // A local path is preferred over the content url. For "/x/Report.PDF" the name is
            // "report.pdf" and the extension used for the type is "pdf". A path with no "." passes
            // the whole path as the extension.
            String path = TextUtils.isEmpty(message.getFilePath()) ? message.getContent() : message.getFilePath();
            String fileName = path.substring(path.lastIndexOf("/") + 1).toLowerCase();
            MucFileBean bean = new MucFileBean();
            bean.setName(fileName);
            bean.setNickname(fileName);
            bean.setUrl(message.getContent());
            bean.setSize(message.getFileSize());
            bean.setState(0);
            bean.setType(CommonUtils.getFileTypeByExtension(path.substring(path.lastIndexOf(".") + 1).toLowerCase()));
            bean.setUserId(chatId);
            bean.setMessageId(message.getPacketId());
            context.startActivity(new Intent(context, ChatFileDetailsActivity.class).putExtra("data", bean));
        } else if ((type == 103 || type == 104 || type == 113 || type == 114) && messageEventListener != null) {
            // The raw message type is passed, and the screen chooses voice or video from it.
            messageEventListener.onCallAction(type);
        } else if (!TextUtils.isEmpty(message.getObjectId()) && message.getObjectId().contains("isInvite")
                && messageEventListener != null) {
            messageEventListener.onInviteMessageClick(message);
        }
    }

    private void playVoice(ChatMessage message) {
        // same is worked out before stopVoice, because stopVoice clears playingPacketId. Tapping
        // the playing message therefore just stops it.
        boolean same = message.getPacketId() != null && message.getPacketId().equals(playingPacketId);
        stopVoice();
        if (same) {
            return;
        }
        // A local file path is preferred and the content url is the fallback.
        String source = !TextUtils.isEmpty(message.getFilePath()) ? message.getFilePath() : message.getContent();
        try {
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(source);
            voicePlayer.setOnCompletionListener(mp -> stopVoice());
            // prepareAsync does not block the UI thread, and playback starts from this callback
            // once preparing is done.
            voicePlayer.setOnPreparedListener(mp -> mp.start());
            voicePlayer.setOnErrorListener((mp, what, extra) -> {
                stopVoice();
                Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                return true;
            });
            voicePlayer.prepareAsync();
            // Set right after prepareAsync, so the marker shows while the clip is still preparing.
            playingPacketId = message.getPacketId();
        } catch (Exception e) {
            stopVoice();
            Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
        }
        // Redraws so that the marker moves to the new row, or disappears after a failure.
        adapter.notifyDataSetChanged();
    }

    private void stopVoice() {
        if (voicePlayer != null) {
            try {
                // stop throws in some player states, for example before preparing has finished.
                // Ignoring that lets release still run.
                voicePlayer.stop();
            } catch (Exception ignored) {
            }
            voicePlayer.release();
            voicePlayer = null;
        }
        if (playingPacketId != null) {
            // The redraw happens only when a marker was showing, so calls with nothing playing
            // cost nothing.
            playingPacketId = null;
            adapter.notifyDataSetChanged();
        }
    }

    private void onBubbleLongClick(View anchor, ChatMessage message, int position) {
        // No menu is shown in multi-select or on system notices.
        if (multiSelect || isSystem(message)) {
            return;
        }
        // A room's owner and managers (role 1, 2) may retract; others for two minutes after sending.
        boolean retract = role == 1 || role == 2 || System.currentTimeMillis() / 1000 - message.getTimeSend() < 120;
        // The one-element array lets the click lambda reach the popup it is being passed into.
        ChatLongClickPopup[] holder = new ChatLongClickPopup[1];
        holder[0] = new ChatLongClickPopup(context, v -> {
            holder[0].dismiss();
            int id = v.getId();
            if (id == R.id.item_chat_copy_tv) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
            } else if (id == R.id.item_chat_relay_tv) {
                Intent intent = new Intent(context, ForwardActivity.class);
                intent.putExtra("messageId", message.getPacketId());
                intent.putExtra("fromUserId", chatId);
                context.startActivity(intent);
            } else if (id == R.id.item_chat_collection_tv) {
                List<ChatMessage> one = new ArrayList<>();
                one.add(message);
                Map<String, String> params = new HashMap<>();
                params.put("access_token", CoreManager.requireSelfStatus(context).accessToken);
                // With false, the item carries only type, content and packet id, with no toUserId
                // or roomJid.
                params.put("emoji", buildEmojiParam(one, false));
                Helpers.buildRequest(HttpUtils.get(), CoreManager.requireConfig(context).Collection_ADD, params)
                        .execute(new CollectCallback(this, Void.class, false));
            } else if (id == R.id.item_chat_back_tv) {
                if (messageEventListener != null) {
                    messageEventListener.onWithdrawMessage(message, position);
                }
            } else if (id == R.id.item_chat_replay_tv) {
                if (messageEventListener != null) {
                    messageEventListener.onReply(message);
                }
            } else if (id == R.id.item_chat_del_tv) {
                // The chat screen confirms, deletes the message locally and on the server and
                // drops it from the list (its "chat_message_delete" receiver).
                Intent delete = new Intent("com.edu.eduappchat_message_delete");
                delete.setPackage(context.getPackageName());
                // Only the row position goes with the broadcast, not the packet id.
                delete.putExtra("CHAT_REMOVE_MESSAGE_POSITION", position);
                context.sendBroadcast(delete);
                if (messageEventListener != null) {
                    messageEventListener.onMessageRemove(message);
                }
            } else if (id == R.id.item_choose_all) {
                // Entering multi-select first keeps existing selections, and then this message is
                // selected as well.
                setIsShowMoreSelect(true);
                toggleSelect(message, position);
            }
        }, message, subscribe != 0, retract);
        // A negative y offset of the row's height plus the popup's height places the popup above
        // the row.
        holder[0].showAsDropDown(anchor, 0, -anchor.getHeight() - holder[0].getHeight());
    }

    private final class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the current size of chatMessages, so a list the screen changed shows the
            // change on the next notify.
            return chatMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return chatMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatMessage message = chatMessages.get(position);
            // convertView is never reused; each call builds a new row, so a row never shows
            // another message's state.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));
            // Times are in seconds. A message 299 s after the one above gets no time line; one 301
            // s after does.
            if (position == 0 || message.getTimeSend() - chatMessages.get(position - 1).getTimeSend() > 300) {
                TextView time = new TextView(context);
                // Seconds are turned into milliseconds as a long before formatting.
                time.setText(DateFormat.format("MM-dd HH:mm", (long) message.getTimeSend() * 1000L));
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                time.setTextColor(Color.GRAY);
                time.setGravity(Gravity.CENTER);
                row.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (isSystem(message)) {
                TextView notice = new TextView(context);
                notice.setText(message.getContent());
                notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                notice.setTextColor(Color.GRAY);
                notice.setGravity(Gravity.CENTER);
                notice.setOnClickListener(v -> onBubbleClick(message, position)); // a group invitation card opens its confirmation
                row.addView(notice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return row;
            }
            boolean mine = message.isMySend();
            LinearLayout line = new LinearLayout(context);
            // The user's own messages line up at the end edge and other people's at the start
            // edge.
            line.setGravity(mine ? Gravity.END | Gravity.TOP : Gravity.START | Gravity.TOP);
            row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (multiSelect) {
                CheckBox check = new CheckBox(context);
                check.setChecked(message.isMoreSelected);
                check.setOnClickListener(v -> toggleSelect(message, position));
                line.addView(check);
            }
            ImageView avatar = new CircleImageView(context);
            // The user's own avatar is always the real one.
            if (privateAvatar != null && !mine) {
                AvatarHelper.getInstance().displayUrl(privateAvatar, avatar);
            } else {
                AvatarHelper.getInstance().displayAvatar(message.getFromUserId(), avatar, false);
            }
            avatar.setOnClickListener(v -> {
                if (messageEventListener == null) {
                    return;
                }
                if (mine) {
                    messageEventListener.onOpenFileVideo();
                } else {
                    messageEventListener.onCardClick(message.getFromUserId());
                }
            });
            avatar.setOnLongClickListener(v -> {
                // Returning false outside rooms, or for the user's own avatar, leaves the long
                // press unhandled.
                if (roomId != null && !mine && messageEventListener != null) {
                    messageEventListener.onAtMessage(message);
                    return true;
                }
                return false;
            });

            LinearLayout bubbleColumn = new LinearLayout(context);
            bubbleColumn.setOrientation(LinearLayout.VERTICAL);
            bubbleColumn.setGravity(mine ? Gravity.END : Gravity.START);
            // A name appears only if nicknames are turned on, the message is from someone else,
            // the room is not secret and the name is not empty.
            if (showNickName && !mine && !secret && !TextUtils.isEmpty(message.getFromUserName())) {
                TextView name = new TextView(context);
                name.setText(message.getFromUserName());
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                name.setTextColor(Color.GRAY);
                bubbleColumn.addView(name);
            }
            View bubble;
            if (message.getType() == 2) {
                ImageView picture = new ImageView(context);
                picture.setAdjustViewBounds(true);
                picture.setMaxWidth(dp(150));
                picture.setMaxHeight(dp(200));
                // A local file is preferred so that a picture being sent shows before it is
                // uploaded.
                String source = !TextUtils.isEmpty(message.getFilePath()) ? message.getFilePath() : message.getContent();
                Glide.with(context).load(source).placeholder(R.drawable.default_picture_background)
                        .error(R.drawable.default_picture_error).into(picture);
                bubble = picture;
            } else {
                TextView text = new TextView(context);
                text.setText(bubbleText(message));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setTextColor(getResources().getColor(mine ? R.color.white : R.color.textColor, null));
                text.setBackgroundResource(mine ? R.drawable.rounded_corners_background_12_theme
                        : R.drawable.rounded_corners_background_8_white);
                text.setPadding(dp(10), dp(8), dp(10), dp(8));
                // Bubbles are at most three fifths of the screen width, for example 648 px on a
                // 1080 px screen.
                text.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
                bubble = text;
            }
            bubble.setOnClickListener(v -> onBubbleClick(message, position));
            bubble.setOnLongClickListener(v -> {
                // The whole row is the popup's anchor, so the menu lines up with the row and not
                // just the bubble.
                onBubbleLongClick(row, message, position);
                return true;
            });
            bubbleColumn.addView(bubble);
            // State 2 adds a red label, and tapping it goes through onBubbleClick, which resends.
            if (mine && message.getMessageState() == 2) {
                TextView failed = new TextView(context);
                failed.setText("发送失败，点击重发");
                failed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                failed.setTextColor(getResources().getColor(R.color.red, null));
                failed.setOnClickListener(v -> onBubbleClick(message, position));
                bubbleColumn.addView(failed);
            }

            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            columnParams.setMargins(dp(8), 0, dp(8), 0);
            // Adding the bubble before the avatar for the user's own messages puts the avatar at
            // the outer end edge.
            if (mine) {
                line.addView(bubbleColumn, columnParams);
                line.addView(avatar, avatarParams);
            } else {
                line.addView(avatar, avatarParams);
                line.addView(bubbleColumn, columnParams);
            }
            return row;
        }
    }
}
