/*
 * Holds a final int state; label is public and set separately.
 */
package app.event;

public class ItemState {

    public final int state;
    public String label;

    public ItemState(int state, int index) {
        this.state = state;
    }
}
