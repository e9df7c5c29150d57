package app.event;

/**
 * Asks an open group chat to close. Only code 1 closes it.
 */
public class CloseChatEvent {
    public int code;

    public CloseChatEvent(int code) {
        this.code = code;
    }
}
