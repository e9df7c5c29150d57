package com.edu.eduapp.xmpp.bean;

import com.edu.eduapp.xmpp.bean.message.MucRoom;

/**
 * Posted on the EventBus when a room the user was put in has been created, so the room is stored
 * and joined.
 */
public class EventCreateGroupFriend {
    public final MucRoom mucRoom;

    public EventCreateGroupFriend(MucRoom mucRoom) {
        this.mucRoom = mucRoom;
    }
}
