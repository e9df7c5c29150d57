package app.event;

public class RangeBox {

    public int start;
    public int end;

    /**
     * Takes end first, then start; swapping arguments at a call site silently inverts the range.
     */
    public RangeBox(int end , int start){
        this.start = start;
        this.end = end;
    }
}
