/*
 * Carries one integer type code, fixed at construction and publicly writable afterwards.
 */
package app.room;

public class RoomChangeEvent {
    public RoomChangeEvent(int type) {
        this.type = type;
    }

    public int type;
}
