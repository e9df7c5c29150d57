package app.event;

/**
 * Carries no fields. Posted after members were invited to a group.
 */
public class InviteSuccessEvent {
}
