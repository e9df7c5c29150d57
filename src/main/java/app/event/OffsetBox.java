package app.event;

public class OffsetBox {

    /**
     * Stored as given; negative offsets are not rejected here.
     */
    public int offset;

    public OffsetBox(int offset){
        this.offset=offset;
    }

}
