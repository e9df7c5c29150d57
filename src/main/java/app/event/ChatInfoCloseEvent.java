package app.event;

/**
 * Carries no fields. The single-chat settings screen closes on it.
 */
public class ChatInfoCloseEvent {
}
