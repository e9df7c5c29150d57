package app.event;

public class TimestampBox {

    /**
     * Stored as given; this class does not fix a unit.
     */
    public long timestamp;

    public TimestampBox(long timestamp){
        this.timestamp = timestamp;
    }
}
