/*
 * Holds one assistant installed in a room: the id and roomId of the installation, helperId, and a
 * nested Helper whose name, icon, link and description describe the assistant itself.
 */
package com.edu.eduapp.xmpp.bean.assistant;

/**
 * A group assistant installed in a room (ROOM_QUERY_GROUP_HELPER).
 */
public class GroupAssistantDetail {
    public String id;
    public String roomId;
    public String helperId;
    public Helper helper;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Helper getHelper() { return helper; }

    public static class Helper {
        public String id;
        public String name;
        public String iconUrl;
        public String link;
        public String desc;

        public String getName() { return name; }
        public String getIconUrl() { return iconUrl; }
    }
}
