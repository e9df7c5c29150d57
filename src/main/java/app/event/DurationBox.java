package app.event;

public class DurationBox {
    /**
     * Stored as given; this class does not fix a unit.
     */
    public long duration;
    public DurationBox(long duration) {
        this.duration=duration;
    }
}
