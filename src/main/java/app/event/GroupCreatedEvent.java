package app.event;

/**
 * Carries no fields. Posted once a new group exists and its chat is opened.
 */
public class GroupCreatedEvent {
}
