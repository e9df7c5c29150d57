package app.event;

public class ValueBox {

    /**
     * Public and mutable, so any receiver can change what later receivers see.
     */
    public int value;

    public ValueBox(int value) {
        this.value = value;
    }

}
