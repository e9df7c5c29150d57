package app.event;

public class ReturnToCallEvent {

    /**
     * Stored as given, with no bounds check.
     */
    public int type;

    public ReturnToCallEvent(int type){
        this.type = type;
    }
}
