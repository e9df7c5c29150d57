package app.event;

/**
 * Carries no fields. Posted when a subscription account was followed or unfollowed; the
 * "my follows" page reloads on it.
 */
public class PublicNumChangedEvent {
}
