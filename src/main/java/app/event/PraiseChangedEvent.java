/*
 * Event class whose constructor takes an int and keeps no fields.
 */
package app.event;

public class PraiseChangedEvent {
    public PraiseChangedEvent(int readPriority) {
    }
}
