/*
 * Fans chat, room and friend events out to registered listeners, running every list change and
 * every dispatch through runOnMain, so within this class the three lists are only touched on the
 * main thread and need no locking. Each notify method walks a snapshot copy from the newest
 * listener to the oldest. Chat messages and friend messages stop at the first listener that claims
 * them, while send-state and room events go to every listener. notifyNewMesssage also decides
 * whether the notice sound plays and sends the UI and badge broadcasts.
 */
package com.edu.eduapp.xmpp.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.audio.NoticeVoicePlayer;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.listener.ChatMessageListener;
import com.edu.eduapp.xmpp.xmpp.listener.MucListener;
import com.edu.eduapp.xmpp.xmpp.listener.NewFriendListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands chat events to the screens that registered for them, always on the main thread. The
 * latest registered screen is asked first.
 */
public class ListenerManager {
    /**
     * volatile so the double-checked creation in getInstance never hands another thread a
     * half-built object.
     */
    private static volatile ListenerManager instance;

    /**
     * Bound to the main looper; runOnMain uses it to post work that arrives from other threads.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Kept in registration order; the notify loops walk from the end, so the newest registration
     * is asked first.
     */
    private final List<ChatMessageListener> chatMessageListeners = new ArrayList<>();
    private final List<MucListener> mucListeners = new ArrayList<>();
    private final List<NewFriendListener> newFriendListeners = new ArrayList<>();

    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    /** Forgets every listener (the home screen is gone). */
    public void reset() {
        // Called off the main thread, this only posts the clear, so the lists empty later, after
        // any work already posted.
        runOnMain(() -> {
            chatMessageListeners.clear();
            mucListeners.clear();
            newFriendListeners.clear();
        });
    }

    /**
     * On the main thread the work runs at once. From any other thread it is posted and the call
     * returns before it runs, and posted tasks run in posting order.
     */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    public void addChatMessageListener(ChatMessageListener listener) {
        runOnMain(() -> {
            // The contains check (by equals) keeps a listener from being registered twice and so
            // asked twice per event.
            if (!chatMessageListeners.contains(listener)) chatMessageListeners.add(listener);
        });
    }

    public void removeChatMessageListener(ChatMessageListener listener) {
        // Removing a listener that is not registered changes nothing.
        runOnMain(() -> chatMessageListeners.remove(listener));
    }

    public void addMucListener(MucListener listener) {
        runOnMain(() -> {
            if (!mucListeners.contains(listener)) mucListeners.add(listener);
        });
    }

    public void removeMucListener(MucListener listener) {
        runOnMain(() -> mucListeners.remove(listener));
    }

    public void addNewFriendListener(NewFriendListener listener) {
        runOnMain(() -> {
            if (!newFriendListeners.contains(listener)) newFriendListeners.add(listener);
        });
    }

    public void removeNewFriendListener(NewFriendListener listener) {
        runOnMain(() -> newFriendListeners.remove(listener));
    }

    /**
     * A message of conversation fromUserId was stored. When no open screen shows it, a received
     * message rings (unless the conversation is muted). The message list and badges refresh.
     */
    public void notifyNewMesssage(String loginUserId, String fromUserId, ChatMessage message, boolean isGroup) {
        runOnMain(() -> {
            // The open chat screens are asked before the sound decision, because a screen that
            // takes the message suppresses the sound.
            boolean shown = showInOpenChats(fromUserId, message, isGroup);
            // A null loginUserId makes the message count as not received, so it neither rings nor
            // sends the count broadcast.
            boolean received = !message.isMySend && loginUserId != null && !loginUserId.equals(message.fromUserId);
            boolean open = MyApplication.Companion.getDefaultValue().equals(fromUserId);
            // The sound needs all three conditions: no screen returned true, the message came from
            // someone else, and fromUserId differs from the app's default value.
            if (!shown && received && !open) {
                Friend friend = FriendDao.getInstance().getFriend(loginUserId, fromUserId);
                // No stored friend row still rings; only offlineNoPushMsg equal to 1 silences it.
                if (friend == null || friend.offlineNoPushMsg != 1) {
                    // A RuntimeException from the player is caught here so the broadcasts below
                    // still run.
                    try {
                        NoticeVoicePlayer.getInstance().start(message.packetId);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            Context context = MyApplication.appContext;
            if (context != null) {
                // The UI update goes out for every message, including the user's own; the count
                // update carries message.newMessageCount and is sent only for received ones.
                MsgBroadcast.broadcastMsgUiUpdate(context);
                if (received) {
                    MsgBroadcast.broadcastMsgNumUpdate(context, true, message.newMessageCount);
                }
            }
        });
    }

    /** A message of conversation fromUserId for the open chat screens only (no sound, no counts). */
    public void notifyOpenChats(String fromUserId, ChatMessage message, boolean isGroup) {
        runOnMain(() -> showInOpenChats(fromUserId, message, isGroup));
    }

    /** Asks the chat screens, latest first, until one shows the message; true when one did. */
    private boolean showInOpenChats(String fromUserId, ChatMessage message, boolean isGroup) {
        boolean shown = false;
        // Iterating a copy lets a listener add or remove itself inside its callback without
        // breaking the loop.
        List<ChatMessageListener> copy = new ArrayList<>(chatMessageListeners);
        // Example: with A, B, C registered in that order, C is asked first; if C returns false B
        // is asked, and if B returns true A is never asked.
        for (int i = copy.size() - 1; i >= 0 && !shown; i--) {
            shown = copy.get(i).onNewMessage(fromUserId, message, isGroup);
        }
        return shown;
    }

    /** The latest of several messages of one conversation that arrived together. */
    public void notifyNewMessageMore(String loginUserId, String fromUserId, ChatMessage message, boolean isGroup) {
        // Delegates unchanged, so the sound, badges and open-chat dispatch follow the same rules
        // as for a single message.
        notifyNewMesssage(loginUserId, fromUserId, message, isGroup);
    }

    public void notifyMessageSendStateChange(String loginUserId, String toUserId, String packetId, int state) {
        runOnMain(() -> {
            List<ChatMessageListener> copy = new ArrayList<>(chatMessageListeners);
            // Every chat listener hears the new state; no return value stops the loop.
            for (int i = copy.size() - 1; i >= 0; i--) {
                copy.get(i).onMessageSendStateChange(state, packetId);
            }
        });
    }

    /** A friend message was stored for loginUserId; isPreRead marks one the user caused. */
    public void notifyNewFriend(String loginUserId, NewFriendMessage message, boolean isPreRead) {
        runOnMain(() -> {
            List<NewFriendListener> copy = new ArrayList<>(newFriendListeners);
            for (int i = copy.size() - 1; i >= 0; i--) {
                // The first friend listener that returns true ends the dispatch, but the
                // broadcasts below are still sent.
                if (copy.get(i).onNewFriend(message)) {
                    break;
                }
            }
            Context context = MyApplication.appContext;
            if (context != null) {
                // With isPreRead the badge count broadcast is skipped, while the UI update is sent
                // either way.
                if (!isPreRead) {
                    MsgBroadcast.broadcastMsgNumUpdateNewFriend(context);
                }
                MsgBroadcast.broadcastMsgUiUpdate(context);
            }
        });
    }

    public void notifyNewFriendSendStateChange(String toUserId, NewFriendMessage message, int state) {
        runOnMain(() -> {
            List<NewFriendListener> copy = new ArrayList<>(newFriendListeners);
            // Every friend listener hears the send state; none can stop the others.
            for (int i = copy.size() - 1; i >= 0; i--) {
                copy.get(i).onNewFriendSendStateChange(toUserId, message, state);
            }
        });
    }

    public void notifyDeleteMucRoom(String roomJid) {
        runOnMain(() -> {
            List<MucListener> copy = new ArrayList<>(mucListeners);
            // Room events reach every room listener, newest first.
            for (int i = copy.size() - 1; i >= 0; i--) {
                copy.get(i).onDeleteMucRoom(roomJid);
            }
        });
    }

    public void notifyMyBeDelete(String roomJid) {
        runOnMain(() -> {
            List<MucListener> copy = new ArrayList<>(mucListeners);
            for (int i = copy.size() - 1; i >= 0; i--) {
                copy.get(i).onMyBeDelete(roomJid);
            }
        });
    }

    public void notifyNickNameChanged(String roomJid, String memberId, String nickName) {
        runOnMain(() -> {
            List<MucListener> copy = new ArrayList<>(mucListeners);
            for (int i = copy.size() - 1; i >= 0; i--) {
                copy.get(i).onNickNameChange(roomJid, memberId, nickName);
            }
        });
    }

    public void notifyMyVoiceBanned(String roomJid, int time) {
        runOnMain(() -> {
            List<MucListener> copy = new ArrayList<>(mucListeners);
            for (int i = copy.size() - 1; i >= 0; i--) {
                copy.get(i).onMyVoiceBanned(roomJid, time);
            }
        });
    }
}
