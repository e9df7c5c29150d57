package app.event;

/**
 * Carries no fields. Posted by ForwardHelper after a message was forwarded or shared; the forward
 * screen closes on it.
 */
public class ForwardSuccessEvent {
}
