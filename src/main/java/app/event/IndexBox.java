package app.event;

public class IndexBox {

    /**
     * Public and mutable; no range is enforced on the index.
     */
    public int index;

    public IndexBox(int index){
        this.index=index;
    }
}
