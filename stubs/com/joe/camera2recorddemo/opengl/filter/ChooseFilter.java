// Stand-in for the camera2recorddemo module (com.joe.camera2recorddemo), never published to a registry: which colour effect Mp4EditFilter applies.
package com.joe.camera2recorddemo.opengl.filter;

public class ChooseFilter {

    /** 0 none, 1 cold, 2 warm, 3 grey, 4 emboss, 5 negative, 6 old photo, 7 cartoon, 8 blur, 9 edges, 10 sketch. */
    private volatile int changeType;

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }
}
