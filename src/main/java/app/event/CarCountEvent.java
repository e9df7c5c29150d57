package app.event;

public class CarCountEvent {

    public int count;
    public int type;

    /**
     * Takes type first, then count.
     */
    public CarCountEvent(int type , int count){
        this.count = count;
        this.type = type;
    }
}
