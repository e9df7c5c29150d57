// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: a colour filter offered in the filter picker.
package com.joe.camera2recorddemo.entity;

public class FilterInfo {

    private final int type;
    private final String name;
    private final int rid;

    public FilterInfo(int type, String name, int rid) {
        this.type = type;
        this.name = name;
        this.rid = rid;
    }

    /** The change type handed to the filter (see ChooseFilter). */
    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The preview picture resource. */
    public int getRid() {
        return rid;
    }
}
