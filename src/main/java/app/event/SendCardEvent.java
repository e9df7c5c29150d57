package app.event;

/**
 * A contact card chosen to be sent into a chat: objectId is the contact's IM id, content its name
 * and geographicStr its roles joined with "/". The chat screens send it, the picker screens close.
 */
public class SendCardEvent {
    public String objectId;
    public String content;
    public String geographicStr;

    public SendCardEvent(String objectId, String content, String geographicStr) {
        this.objectId = objectId;
        this.content = content;
        this.geographicStr = geographicStr;
    }
}
