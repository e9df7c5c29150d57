package app.event;

/**
 * Carries no fields. Posted after members were added to a room.
 */
public class RoomMembersChangedEvent {
}
