/*
 * Ban-state event; the posters here use type 0 for banned, 1 for unbanned and 2 after an ownership
 * transfer.
 */
package app.room;

public class BanStatusEvent {
    public BanStatusEvent(int type) {
        this.type = type;
    }
    public int type;
    public String userId;
    public long banTimestamp;
}
