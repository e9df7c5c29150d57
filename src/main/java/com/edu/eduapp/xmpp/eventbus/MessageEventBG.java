package com.edu.eduapp.xmpp.eventbus;

/**
 * Posted when the app comes to the foreground (flag true: reconnect the chat) or goes to the
 * background (flag false: log out of the chat server).
 */
public class MessageEventBG {
    public final boolean flag;

    public MessageEventBG(boolean flag) {
        this.flag = flag;
    }
}
