package app.event;

public class RefreshEvent {
    /**
     * Stored as given; any value is accepted.
     */
    public int type;
    public RefreshEvent(int type) {
        this.type=type;
    }
}
