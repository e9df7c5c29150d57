/*
 * Wraps one message id; the constructor sets it, and the getter and setter read and replace it.
 */
package app.core.main.network.request;

/**
 * Body of getSeeMoreInfo.
 */
public class MessageIdRequest {

    public String messageId;

    public MessageIdRequest(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
