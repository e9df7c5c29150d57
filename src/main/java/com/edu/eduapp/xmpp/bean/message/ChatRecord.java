package com.edu.eduapp.xmpp.bean.message;

/**
 * A history record of the IM server (GET_CHAT_MSG / GET_CHAT_MSG_MUC): the stored message body
 * (a ChatMessage JSON) with its id and read flag.
 */
public class ChatRecord {
    public String messageId;
    public String sender;
    public String receiver;
    public String body;
    public double timeSend;
    public int isRead;

    public String getMessageId() { return messageId; }
    public String getBody() { return body; }
    public int getIsRead() { return isRead; }
}
