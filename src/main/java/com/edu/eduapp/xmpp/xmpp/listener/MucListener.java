package com.edu.eduapp.xmpp.xmpp.listener;

/**
 * A screen that follows the state of rooms (registered with ListenerManager).
 */
public interface MucListener {
    /** The room was disbanded. */
    void onDeleteMucRoom(String roomJid);

    /** The logged-in user was removed from the room. */
    void onMyBeDelete(String roomJid);

    /**
     * A member's room nickname changed (userId = room jid, realName = member id); realName
     * "ROOMNAMECHANGE" means the room itself was renamed to nickName.
     */
    void onNickNameChange(String userId, String realName, String nickName);

    /** The logged-in user may not speak in the room until time (seconds); 0 lifts it. */
    void onMyVoiceBanned(String roomJid, int time);
}
