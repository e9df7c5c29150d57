/*
 * Event class whose constructor takes an int and keeps no fields.
 */
package app.event;

public class LoginSuccessEvent {
    public LoginSuccessEvent(int i) {
    }
}
