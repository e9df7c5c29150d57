package app.event;

/**
 * Carries no fields. Posted after a group was created, for lists of groups to reload.
 */
public class GroupChangedEvent {
}
