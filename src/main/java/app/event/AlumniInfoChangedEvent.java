/*
 * Event carrying a single public int value set at construction.
 */
package app.event;

public class AlumniInfoChangedEvent {

    public int value;

    public AlumniInfoChangedEvent(int value) {
        this.value = value;
    }

}
