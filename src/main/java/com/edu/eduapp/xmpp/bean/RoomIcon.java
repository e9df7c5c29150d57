package com.edu.eduapp.xmpp.bean;

/**
 * Answer of CREATE_ROOM_IOCN: the stored group icon, original and thumbnail.
 */
public class RoomIcon {
    public String oUrl;
    public String tUrl;

    public String getOUrl() { return oUrl; }
}
