package app.event;

/**
 * Carries no fields. Posted once an invitation has been sent (InviteHelper, InviteReasonCallback);
 * the invite, organisation and contact-search screens still stacked below close on it.
 */
public class FinishStateEvent {
}
