package app.event;

/**
 * Carries no fields. Posted when a pick-and-send flow is done (InviteSearchActivity); the invite,
 * organisation, contact-search, search and group-pick screens of that flow close on it.
 */
public class FinishActivityEvent {
}
