/*
 * Event class whose only constructor takes an int argument.
 */
package app.event;

public class BlacklistRemovedEvent {
    public BlacklistRemovedEvent(int i) {
    }
}
